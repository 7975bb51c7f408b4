package com.telrovik.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.ViewGroup;

import apicloud.ApiCloudHostExample;

import com.cjt2325.cameralibrary.JCameraView;
import com.telrovik.video.activitys.MediaRecordActivity;
import com.telrovik.video.config.constants.ProConstants;
import com.telrovik.video.utils.DevUtils;
import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZySmallVideoTest {
    private UZWebView webView;
    private zySmallVideo module;
    private ViewGroup window;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        webView = ApiCloudHostExample.newWebView();
        module = new zySmallVideo(webView);
        window = webView.getWindow();
    }

    /** The device's part: what the recorder wrote to the file, its frames and its length as the decoder reads them. */
    private static File record(File video, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[bytes]);
        out.close();
        Bitmap frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, frame);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        return video;
    }

    private JSONObject call(String method, JSONObject params) throws Exception {
        answers.clear();
        ApiCloudHostExample.call(module, webView, method, params, answers);
        return answers.isEmpty() ? null : answers.get(0);
    }

    @Test
    public void openNewTapTakesAPictureAndBackCancels() throws Exception {
        call("openNew", new JSONObject().put("setTip", "tap"));
        JCameraView page = zySmallVideo.jCameraView;
        assertSame(page, window.findViewById(R.id.jcameraview));
        page.getChildAt(2).performClick();
        JSONObject answer = answers.get(0);
        assertEquals("captureSuccess", answer.getString("type"));
        assertTrue(new File(answer.getString("result")).length() > 0);
        assertEquals(0, window.getChildCount());

        call("openNew", new JSONObject());
        zySmallVideo.jCameraView.getChildAt(3).performClick();
        assertEquals("{\"status\":false,\"result\":\"cancel\"}", answers.get(0).toString());
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void openNewLongPressRecordsUntilTheLongestTime() throws Exception {
        call("openNew", new JSONObject().put("MaxRecordTime", 1));
        zySmallVideo.jCameraView.getChildAt(2).performLongClick();
        File folder = new File(webView.getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "zySmallVideo");
        File video = record(folder.listFiles()[0], 2000000);
        ApiCloudHostExample.run(1200);
        assertTrue(answers.isEmpty());
        ApiCloudHostExample.run(600);
        JSONObject answer = answers.get(0);
        assertEquals("recordSuccess", answer.getString("type"));
        assertEquals(video.getPath(), answer.getString("url"));
        assertEquals(1500, answer.getInt("duration"));
        assertEquals("2.00", answer.getString("fileSize"));
        assertTrue(new File(answer.getString("result")).exists());
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void openRecordsAndAnswersTheVideo() throws Exception {
        call("open", new JSONObject().put("MaxRecordTime", 2));
        ShadowActivity host = shadowOf(webView.getActivity());
        Intent intent = host.getNextStartedActivityForResult().intent;
        MediaRecordActivity screen = Robolectric.buildActivity(MediaRecordActivity.class, intent).setup().get();
        screen.findViewById(R.id.amr_camera_igview).performClick();
        File video = record(new File(DevUtils.getCachePath(screen, ProConstants.AP_VIDEO_RECORD_PATH)).listFiles()[0], 100);
        ApiCloudHostExample.run(2200);
        assertTrue(screen.isFinishing());
        host.receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        JSONObject answer = answers.get(0);
        assertEquals(video.getPath(), answer.getString("fileUrl"));
        assertEquals(1500, answer.getInt("duration"));
        assertTrue(new File(answer.getString("filePic")).length() > 0);
    }

    @Test
    public void getThumbnailNamesTheCoverAfterTheVideoUnlessNamed() throws Exception {
        File video = new File(module.makeRealPath("fs://clips/trip.mp4"));
        video.getParentFile().mkdirs();
        record(video, 1500000);
        JSONObject named = call("getThumbnail", new JSONObject().put("fileUrl", "fs://clips/trip.mp4").put("fileName", "cover"));
        assertEquals("1.50", named.getString("fileSize"));
        assertTrue(new File(named.getString("filePic")).length() > 0);
        assertTrue(named.getString("filePic").endsWith("/cover.png"));
        JSONObject unnamed = call("getThumbnail", new JSONObject().put("fileUrl", "fs://clips/trip.mp4"));
        assertTrue(unnamed.getString("filePic").endsWith("/trip.png"));
    }

    @Test
    public void clearCacheEmptiesTheFolders() throws Exception {
        File[] folders = {new File(DevUtils.getCachePath(webView.getActivity(), ProConstants.AP_VIDEO_RECORD_PATH)),
                new File(webView.getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "zySmallVideo"),
                new File(webView.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "zySmallVideo")};
        for (File folder : folders) {
            folder.mkdirs();
            new File(folder, "a.mp4").createNewFile();
        }
        assertEquals("success", call("clearCache", new JSONObject()).getString("result"));
        for (File folder : folders) {
            assertEquals(0, folder.list().length);
        }
    }

    @Test
    public void getScreenInfoListsTheCameraSizesLargestFirst() throws Exception {
        Camera camera = Camera.open(0); // the device's camera and the video sizes it reports
        camera.getParameters().set("video-size-values", "640x480,1280x720");
        camera.release();
        JSONObject info = call("getScreenInfo", new JSONObject());
        android.util.DisplayMetrics screen = webView.getActivity().getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels + "-" + screen.heightPixels, info.getString("myScreenSize"));
        assertEquals("800", info.getJSONArray("pictureSizes").getJSONObject(0).getString("600"));
        assertEquals("640", info.getJSONArray("previewSizes").getJSONObject(0).getString("480"));
        assertEquals("[{\"720\":\"1280\"},{\"480\":\"640\"}]", info.getJSONArray("videoSizes").toString());
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(module, "mCamera")).isReleased());
    }
}
