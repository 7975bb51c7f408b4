/*
 * Exposes camera and video features to the script layer of a web-view app: each jsmethod_ method
 * reads its options from a UZModuleContext and replies with a JSON object through success.
 * jsmethod_openNew builds an embedded camera page over the current window, fills the shared
 * PageParam and JCameraView from the options, and wires listeners that report a photo, a video, an
 * error or a cancel, then call jsmethod_close to remove the page. jsmethod_open instead starts
 * MediaRecordActivity under request code 1002, and onActivityResult turns that activity's result
 * into a thumbnail, a file size and a duration. mJsCallback holds the context of the latest open
 * or openNew call, so results go to whichever of them ran last. The remaining methods clear stored
 * media, make thumbnails and list camera sizes.
 */
package com.telrovik.video;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cjt2325.cameralibrary.CameraSDKManager;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.PageParam;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.telrovik.video.activitys.MediaRecordActivity;
import com.telrovik.video.bean.item.MediaItem;
import com.telrovik.video.config.constants.ProConstants;
import com.telrovik.video.utils.CameraUtils;
import com.telrovik.video.utils.DevUtils;
import com.telrovik.video.widget.ScreenUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 小视频
  */
public class zySmallVideo extends UZModule {
    /**
     * x and y are the top-left offset taken from the rect option and stay 0 when it is missing.
     */
    public int x = 0;
    public int y = 0;
    /**
     * w and h come from rect, and a 0 or missing value becomes MATCH_PARENT so the page fills its
     * parent on that axis.
     */
    public int w;
    public int h;
    /**
     * Set by every open and openNew call; the listeners and onActivityResult read it when they
     * fire, so a newer call redirects the results of an older one.
     */
    private UZModuleContext mJsCallback;
    /**
     * Static, so all instances share one camera view; openNew assigns it and jsmethod_close sets
     * it back to null.
     */
    public static JCameraView jCameraView;
    /**
     * Root of the inflated camera page; jsmethod_close removes it from the window but keeps the
     * reference.
     */
    View CameraPage;
    /**
     * Comes from CameraSDKManager and is filled by openNew before the camera page is inflated.
     */
    private PageParam pageParam;
    /**
     * jsmethod_getScreenInfo opens and releases this camera only to read its parameters.
     */
    private Camera mCamera;
    /**
     * Never reassigned in this class; the isFrontCamera in onActivityResult is a separate local
     * variable.
     */
    private boolean isFrontCamera = false;
    public zySmallVideo(UZWebView webView) {
        super(webView);
    }

    /**
     * Reads the options, fills pageParam, creates the camera page, chooses where videos are saved,
     * attaches the listeners and finally inserts the page into the window. The page is added last,
     * so every listener is in place before the user can act.
     */
    public void jsmethod_openNew(final UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        if (!checkPermission(moduleContext, "newOpen")) {
            return;
        }
        pageParam = CameraSDKManager.getInstance().getPageParam();
        // Defaults when a key is absent: 10 for the maximum, 1 for the minimum, a too-short
        // message, features 1003, an empty tip and quality 1920*1080 = 2073600.
        int maxRecordTime = moduleContext.optInt("MaxRecordTime", 10);
        int minRecordTime = moduleContext.optInt("MinRecordTime", 1);
        String minTimeText = moduleContext.optString("MinTimeText", "录制时间过短");
        int Features = moduleContext.optInt("setFeatures", 1003);
        String Tip = moduleContext.optString("setTip", "");
        int mediaQuality = moduleContext.optInt("setMediaQuality", 1920 * 1080);
        // The maximum is multiplied by 1000 and 600 is added, so the default 10 becomes 10600; the
        // minimum is passed on unscaled.
        pageParam.setMaxRecordTime(maxRecordTime * 1000 + 600);
        pageParam.setMinRecordTime(minRecordTime);
        pageParam.setMinTimeText(minTimeText);
        int mBackShow = moduleContext.optInt("setBackShow", 0x1);
        String backIcon = moduleContext.optString("setBackIcon", "");
        pageParam.setBackShow(mBackShow);
        // An empty path keeps the default back icon; otherwise the path is resolved with
        // makeRealPath and the local image is wrapped in a BitmapDrawable. The camera icon below
        // is handled the same way.
        if(backIcon.equals("")){
        }else{
            String backIconReal = moduleContext.makeRealPath(backIcon);
            pageParam.setBackIcon(new BitmapDrawable(moduleContext.getContext().getResources(),UZUtility.getLocalImage(backIconReal) ));
        }
        int cameraShow = moduleContext.optInt("setCameraShow", 0x1);
        String cameraIcon = moduleContext.optString("setCameraIcon", "");
        pageParam.setCameraShow(cameraShow);
        if(cameraIcon.equals("")){
        }else{
            String cameraIcon_real = moduleContext.makeRealPath(cameraIcon);
            pageParam.setCameraIcon(new BitmapDrawable(moduleContext.getContext().getResources(),UZUtility.getLocalImage(cameraIcon_real) ));
        }
        // optJSONObject gives null for a missing key, so each of these style objects may reach
        // pageParam as null.
        JSONObject cameraInfo = moduleContext.optJSONObject("cameraInfo");
        pageParam.setCameraInfo(cameraInfo);

        JSONObject foucsInfo = moduleContext.optJSONObject("foucsInfo");
        pageParam.setFoucsInfo(foucsInfo);
        JSONObject recordInfo = moduleContext.optJSONObject("recordInfo");
        pageParam.setRecordInfo(recordInfo);
        JSONObject confirmInfo = moduleContext.optJSONObject("confirmInfo");
        pageParam.setConfirmInfo(confirmInfo);
        JSONObject cancelInfo = moduleContext.optJSONObject("cancelInfo");
        pageParam.setCancelInfo(cancelInfo);
        JSONObject videoInfo = moduleContext.optJSONObject("videoInfo");
        pageParam.setVideoInfo(videoInfo);
        // pageParam also gets the calling context, which it keeps as its own copy of the script
        // callback.
        pageParam.setUZModuleContext(moduleContext);

        // A missing rect becomes an empty object so each optInt below falls back to 0.
        JSONObject rect = moduleContext.optJSONObject("rect");

        if (null == rect) {
            rect = new JSONObject();
        }
        x = rect.optInt("x", 0);
        y = rect.optInt("y", 0);
        w = rect.optInt("w", 0);
        h = rect.optInt("h", 0);

        // Example: rect {x:10, y:20} gives x=10, y=20, and w and h both become MATCH_PARENT (-1).
        if (w == 0) {
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // fixedOn is empty when it is not given and fixed defaults to true; both go to
        // insertViewToCurWindow.
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        CameraPage = View.inflate(moduleContext.getContext(), R.layout.mo_zysmallvideo_activity_camera, null);

        jCameraView = (JCameraView) CameraPage.findViewById(R.id.jcameraview);
        // From API 23 on, videos go to a zySmallVideo folder in the app's external Movies
        // directory; on older levels they go to a zySmallVideo folder at the root of external
        // storage. jsmethod_clearCache deletes from these same places.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextWrapper cw = new ContextWrapper(AppUtils.getApplication());
            File directory = cw.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            jCameraView.setSaveVideoPath(directory.getPath() + File.separator + "zySmallVideo");
        }else{
            jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "zySmallVideo");
        }
        // The view gets the application context, not the activity's.
        jCameraView.setContext(AppUtils.getApplication());
        //设置功能
        jCameraView.setFeatures(Features);
        //设置提示
        jCameraView.setTip(Tip);
        //设置录制质量
        jCameraView.setMediaQuality(mediaQuality);
        // Both error paths reply with status false and a message asking the user to check a
        // permission (camera in onError, microphone in AudioPermissionError), then close the page.
        // Only onError adds the library's object under obj.
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError(Object obj) {
                //错误监听
                JSONObject ret = new JSONObject();
                //open camera error
                try {
                    ret.put("status", false).put("result", "请检查相机权限");
                    ret.put("obj", obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
                jsmethod_close(mJsCallback);
            }
            @Override
            public void AudioPermissionError() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false).put("result", "请检查录音权限");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
                jsmethod_close(mJsCallback);
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            // captureSuccess saves the photo with FileUtil.saveBitmap, replies with type
            // captureSuccess and the saved path under result, then closes the page.
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("zySmallVideo", bitmap,AppUtils.getApplication());
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("type", "captureSuccess");
                    ret.put("result", path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
                jsmethod_close(mJsCallback);
            }

            // recordSuccess saves the given frame bitmap as a cover image, reads the video's
            // duration from its metadata and replies with the cover path, the video url, its size
            // and its duration before closing the page.
            @Override
            public void recordSuccess(String url, Bitmap bitmap) {
                String shot = FileUtil.saveBitmap("zySmallVideo", bitmap,AppUtils.getApplication());
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(url);
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                JSONObject ret = new JSONObject();
                try {
                    mmr.release();
                    // Bytes are divided by 1,000,000 and formatted with two decimals: 2,345,678
                    // bytes gives "2.35", while 500,000 bytes gives ".50" because the pattern has
                    // no required digit before the point.
                    String size = new DecimalFormat("###.00").format(getFileSize(new File(url))/1000000f);
                    ret.put("status", true);
                    ret.put("type", "recordSuccess");
                    ret.put("result", shot);
                    ret.put("url", url);
                    ret.put("fileSize",size);
                    // duration is added last, so if it is null and parseInt throws, the reply
                    // still carries the keys added before it.
                    ret.put("duration", Integer.parseInt(duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
                jsmethod_close(mJsCallback);
            }

        });
        // The left button counts as a cancel: status false, result cancel, then the page closes.
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false).put("result", "cancel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
                jsmethod_close(mJsCallback);
            }
        });
        // The right button only shows a short toast and sends nothing to the script.
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(mJsCallback.getContext(), "Right", Toast.LENGTH_SHORT).show();
            }
        });
        // Layout params come from RectUtils using the module context, and the page is attached to
        // the current window according to fixedOn and fixed.
        RelativeLayout.LayoutParams rlp = RectUtils.getRlpByContext(moduleContext);
        insertViewToCurWindow(CameraPage, rlp, fixedOn, fixed);
    }

    /**
     * Removes the page from the window when one was inflated and clears the static view reference.
     * Every listener calls it after replying, and it sends no reply of its own.
     */
    public void jsmethod_close(final UZModuleContext moduleContext) {
        if (CameraPage != null) {
            removeViewFromCurWindow(CameraPage);
        }
        jCameraView = null;
    }

    /**
     * Returns a new array one slot longer with i appended and leaves the input unchanged, e.g.
     * {"a","b"} plus "c" gives {"a","b","c"}.
     */
    private static String[] strInsert(String[] oldStr, String i) {
        int partNumber = oldStr.length;
        String dest[] = new String[partNumber + 1];
        int bound = partNumber;
        System.arraycopy(oldStr, 0, dest, 0, bound);
        dest[partNumber] = i;
        return dest;

    }

    /**
     * Starts the full-screen recorder activity rather than an embedded view; the reply is sent
     * later from onActivityResult.
     */
    public void jsmethod_open(final UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        if (!checkPermission(moduleContext, "open")) {
            return;
        }
        // mJsCallback is the same object as moduleContext here. Defaults are 5 for the maximum
        // time, a size of 720 by 1280, an empty videoColor, 1 for the minimum time and a too-short
        // message.
        int MaxRecordTime = mJsCallback.optInt("MaxRecordTime", 5);
        int mSVideoSizeWidth = mJsCallback.optInt("mVideoSizeW", 720);
        int mSVideoSizeHeight = mJsCallback.optInt("mVideoSizeH", 1280);
        String mSVideoColor = mJsCallback.optString("videoColor");
        int MinRecordTime = moduleContext.optInt("MinRecordTime", 1);
        String MinTimeText = moduleContext.optString("MinTimeText", "录制时间过短");
        Intent intent = new Intent(mJsCallback.getContext(), MediaRecordActivity.class);
        intent.putExtra("MaxRecordTime", MaxRecordTime);
        intent.putExtra("MinRecordTime", MinRecordTime);
        intent.putExtra("MinTimeText", MinTimeText);
        intent.putExtra("mVideoSizeW", mSVideoSizeWidth);
        intent.putExtra("mVideoSizeH", mSVideoSizeHeight);
        intent.putExtra("videoColor", mSVideoColor);
        // Request code 1002 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 1002);
    }


    //清除缓存
    public void jsmethod_clearCache(final UZModuleContext moduleContext) {
        // Clears the record cache folder and then the zySmallVideo folders: on API 23 and above
        // under the app's Movies and Pictures directories, below that under external storage. The
        // reply is success whatever was found.
        deleteFile( new File(DevUtils.getCachePath(moduleContext.getContext(), ProConstants.AP_VIDEO_RECORD_PATH) + File.separator));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextWrapper cw = new ContextWrapper(AppUtils.getApplication());
            File directory = cw.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            deleteFile(new File(directory.getPath() + File.separator + "zySmallVideo"));
            File directory1 = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            deleteFile(new File(directory1.getPath() + File.separator + "zySmallVideo"));
        }else{
            deleteFile(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "zySmallVideo"));
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, true);
    }

    //获取缩略图以及封面
    public void jsmethod_getThumbnail(final UZModuleContext moduleContext) {
        // fileUrl is resolved with makeRealPath wherever it is read; fileName, when given, sets
        // the name of the PNG that is written.
        String fileUrl = moduleContext.optString("fileUrl");
        String fileName = moduleContext.optString("fileName");
        Log.e("mparam", fileUrl);
        Log.e("mparam", moduleContext.makeRealPath(fileUrl));
        // Without a fileName, the name is the part after the last slash, minus its extension:
        // "/a/b/clip.mp4" gives begin 5 and end 9, so "clip". For "/a/v.1/clip" the last dot (4)
        // comes before begin (7), so end becomes the length and the name is still "clip".
        if(fileName.equals("")){
            int endIndex = fileUrl.lastIndexOf(".");
            int beginIndex = fileUrl.lastIndexOf("/") + 1;
            if (endIndex < beginIndex) {
                endIndex = fileUrl.length();
            }
            fileName = fileUrl.substring(beginIndex,endIndex);
        }
        // getName drops any directory part, so a given fileName of "x/y/z" becomes "z" and the PNG
        // stays in the cache folder.
        fileName = new File(fileName).getName();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(moduleContext.makeRealPath(fileUrl));
        // The frame is taken at 1,000,000 microseconds (one second), then center-cropped and
        // scaled to 720 by 1280.
        Bitmap bitmap = mmr.getFrameAtTime(1000000);
        Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 720, 1280);
        String fileSize = "";
        String result = "success";
        // The PNG is named after fileName, so a second call with the same name overwrites the
        // first thumbnail.
        File file = new File(DevUtils.getCachePath(moduleContext.getContext(), ProConstants.AP_VIDEO_RECORD_PATH) + File.separator,fileName  + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            mmr.release();
            // PNG is lossless, so the quality value 70 has no effect on the output.
            bitmap1.compress(Bitmap.CompressFormat.PNG, 70, fos);
            // The reported size, in millions of bytes, is that of the source video, not of the
            // thumbnail.
            fileSize = new DecimalFormat("###.00").format(getFileSize(new File(moduleContext.makeRealPath(fileUrl)))/1000000f);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is fail, but filePic still holds the target path and
            // fileSize may still be empty.
            result = "fail";
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("result", result);
            ret.put("filePic", file.getAbsolutePath());
            ret.put("fileSize",fileSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, true);
    }

    //获取图片尺寸
    public void jsmethod_getScreenInfo(final UZModuleContext moduleContext) {
        // Opens a camera through CameraUtils, copies its parameters and releases it at once; the
        // size lists below are read from that copy.
        mCamera = CameraUtils.initCamera(mCamera, isFrontCamera);
        Camera.Parameters parameters = mCamera.getParameters();
        mCamera.release();
        List<Camera.Size> sizImg = parameters.getSupportedPictureSizes();
        List<Camera.Size> sizPre = parameters.getSupportedPreviewSizes();
        List<Camera.Size> sizVd = parameters.getSupportedVideoSizes();
        // Each list is sorted by ascending width, and the loops walk it from the end, so each JSON
        // array lists the widest sizes first.
        Collections.sort(sizImg, new CameraSizeComparator());
        Collections.sort(sizPre, new CameraSizeComparator());
        Collections.sort(sizVd, new CameraSizeComparator());
        JSONObject ret = new JSONObject();
        try {
            ret.put("result", "success");
            // The screen size is sent as "width-height", taken from two separate ScreenUtil
            // instances.
            ret.put("myScreenSize", new ScreenUtil(moduleContext.getContext()).getScreenSize("width")+"-"+new ScreenUtil(moduleContext.getContext()).getScreenSize("height"));
            JSONArray imgSize = new JSONArray();
            for (int i = sizImg.size()-1; i>=0;i--) {
                JSONObject parameter  = new JSONObject();
                // Each entry is an object with the height as key and the width as value, e.g. 1920
                // by 1080 gives {"1080":"1920"}.
                parameter.put(sizImg.get(i).height+"", sizImg.get(i).width+"");
                imgSize.put(parameter);
            }
            ret.put("pictureSizes", imgSize);
            JSONArray preSize = new JSONArray();
            for (int i = sizPre.size()-1; i>=0;i--) {
                JSONObject parameter  = new JSONObject();
                parameter.put(sizPre.get(i).height+"", sizPre.get(i).width+"");
                preSize.put(parameter);
            }
            ret.put("previewSizes", preSize);
            JSONArray vdSize = new JSONArray();
            for (int i = sizVd.size()-1; i>=0;i--) {
                JSONObject parameter  = new JSONObject();
                parameter.put(sizVd.get(i).height+"", sizVd.get(i).width+"");
                vdSize.put(parameter);
            }
            ret.put("videoSizes", vdSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, true);
    }

    /**
     * Orders sizes by width alone; sizes of equal width compare as equal, and since
     * Collections.sort is stable they keep their original relative order.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            }
            else if (lhs.width > rhs.width) {
                return 1;
            }
            else {
                return -1;
            }
        }

    }

    //删除文件夹和文件夹里面的文件
    private void deleteFile(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }else if (dir.exists()) {
            dir.delete();// 删除所有文件
        }
    }

    /**
     * Handles only request 1002 from jsmethod_open: an OK result with data gets a thumbnail, size
     * and duration; a cancel gets result cancel; any other outcome gets no reply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                String Path = data.getStringExtra("mediaUri");
                int mediaType = data.getIntExtra("mediaType", MediaItem.MediaTypeEnum.UNKNOWN.getValue());
                int mediaRotate = data.getIntExtra("mediaRotate", -1);
                boolean isPortrait = data.getBooleanExtra("isPortrait", false);
                boolean isFrontCamera = data.getBooleanExtra("isFrontCamera", true);
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(Path);
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // As in jsmethod_getThumbnail, the cover is the frame at one second, scaled to 720
                // by 1280.
                Bitmap bitmap = mmr.getFrameAtTime(1000000);
                Log.e("mparam",Path);
                // The path must have an extension after its last slash: ".../rec_1.mp4" gives
                // "rec_1", which names the PNG in the record cache folder.
                int endIndex = Path.lastIndexOf(".");
                int beginIndex = Path.lastIndexOf("/") + 1;
                String fileName = Path.substring(beginIndex,endIndex);
                Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 720, 1280);
                String fileSize = "";
                File file = new File(DevUtils.getCachePath(mJsCallback.getContext(), ProConstants.AP_VIDEO_RECORD_PATH) + File.separator,fileName  + ".png");
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    mmr.release();
                    bitmap1.compress(Bitmap.CompressFormat.PNG, 70, fos);
                    // The size is that of the recorded video, formatted to two decimals in
                    // millions of bytes.
                    fileSize = new DecimalFormat("###.00").format(getFileSize(new File(Path))/1000000f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject ret = new JSONObject();
                try {
                    ret.put("result", "success");
                    ret.put("fileUrl", Path);
                    ret.put("filePic", file.getAbsolutePath());
                    ret.put("fileSize",fileSize);
                    // duration is added last, so a missing or non-numeric value leaves the reply
                    // without it but with the keys before it.
                    ret.put("duration", Integer.parseInt(duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
            }else if(resultCode == Activity.RESULT_CANCELED){
                JSONObject ret = new JSONObject();
                try {
                    ret.put("result", "cancel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
            }
        }
    }

    //获取文件大小
    private static long getFileSize(File file)throws Exception {
        // Counts the bytes with available() on a fresh stream; a missing file is created empty
        // instead and the size returned is 0.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        }else{
            file.createNewFile();
        }
        return size;
    }

    /**
     * Returns true for every call, so both open methods always go on.
     */
    public boolean checkPermission(final UZModuleContext moduleContext, final String method) {
        return true;
    }
}
