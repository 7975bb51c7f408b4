/*
 * Exposes media picking and scanning to script. open styles and launches a selector activity, and
 * onActivityResult sends the picked media to the context kept in the static uzModuleContext. scan,
 * scanGroups and scanByGroupId load media asynchronously and answer on their own contexts.
 * openGroup, changeGroup and closeGroup manage one GroupView inserted into the current window and
 * tracked in groupView, so openGroup has to come before the other two. Further methods return a
 * video's duration in seconds, switch the app locale, and request media read permissions based on
 * the API level.
 */
package com.dorrobex.wxphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.dorrobex.glide.Glide;
import com.dorrobex.wxphotopicker.Utils.MouleUtil;
import com.dorrobex.wxphotopicker.Utils.UriUtils;
import com.dorrobex.wxphotopicker.loader.Folder;
import com.dorrobex.wxphotopicker.loader.Image;
import com.dorrobex.wxphotopicker.loader.ImageModel;
import com.dorrobex.wxphotopicker.paramete.OpenGroupParam;
import com.dorrobex.wxphotopicker.paramete.OpenParam;
import com.dorrobex.wxphotopicker.widgetUtil.GroupView;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.apicloud.selector.R;
import net.apicloud.selector.SelectorHelper;
import net.apicloud.selector.data.Media;
import net.apicloud.selector.data.MediaCallback;
import net.apicloud.selector.data.MediaFolder;
import net.apicloud.selector.data.MediaManager;
import net.apicloud.selector.data.MediaType;
import net.apicloud.selector.engines.ImageEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPhotoPickerModule extends BaseModule {
    public static final String TAG = WXPhotoPickerModule.class.getName();
    /**
     * Request code for the selector activity, which onActivityResult checks; requestPermission
     * also uses it as its permission request code.
     */
    private static final int SELECRRESULT = 1001;
    private static final int TACKPHOTO = 1002;
    /**
     * Static, so it is shared by all instances; each open call overwrites it, and the picker
     * result goes to the latest one.
     */
    public static UZModuleContext uzModuleContext;
    /**
     * Rebuilt from scratch on every requestPermission call.
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Non-null only while a group view is open; openGroup, changeGroup and closeGroup all check
     * it.
     */
    GroupView groupView;

    public WXPhotoPickerModule(UZWebView webView) {
        super(webView);
        // Runs on every module construction and registers an image engine that loads each picker
        // thumbnail with Glide through the application context.
        SelectorHelper.init(new ImageEngine() {
            @Override
            public void loadImage(ImageView imageView, Uri uri) {
                Glide.with(context().getApplicationContext())
                        .load(uri)
                        .into(imageView);
            }
        });
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        WXPhotoPickerModule.uzModuleContext = moduleContext;
        OpenParam openParam = new OpenParam(moduleContext);
        // Runs before the intent is built, because it writes the text and style engines held on
        // SelectorHelper, and the selector reads them from there.
        setStyle(openParam);
        MediaType scanType = MediaType.ALL;
        // MediaType.ALL is passed in as the starting value for the parsed type.
        scanType = parseMediaType(openParam.getType(), scanType);
        Log.d(TAG, "[jsmethod_open] scanType===" + scanType);

        // The chosen items come back in onActivityResult under SELECRRESULT.
        startActivityForResult(new SelectorHelper.Builder()
                .setChooseSize(openParam.getMax())
                .setMediaType(scanType)
                .setStyle(R.style.PS_Default)
                .build()
                .getIntent((Activity) context()), SELECRRESULT);
    }

    private void setStyle(OpenParam openParam) {
        SelectorHelper.textEngine.setSubmitText(openParam.getSubmitText());
        SelectorHelper.textEngine.setMaxHint(openParam.getMaxHint());
        SelectorHelper.styleEngine.setBg(openParam.getBg());
        SelectorHelper.styleEngine.setTextColor(openParam.getTextColor());
        SelectorHelper.styleEngine.setSelectStyle(context(), openParam.getCheckedColor());
        SelectorHelper.styleEngine.setSelectTextColor(openParam.getCheckedTextColor());
        SelectorHelper.styleEngine.setSubmitBgStyle(openParam.getSubmitBgColor());
        SelectorHelper.styleEngine.setNavBgColor(openParam.getNavBg());
        SelectorHelper.styleEngine.setBottomBgColor(openParam.getBottomBg());
        SelectorHelper.styleEngine.isShowOriginal(openParam.isShowOriginal());
    }

    public void jsmethod_scan(final UZModuleContext moduleContext) {
        String type = moduleContext.optString("type", "all");
        JSONObject sort = moduleContext.optJSONObject("sort");
        String order = "desc";
        if (sort != null) {
            // Only the exact string "desc" selects descending here, so "asc" or any other value
            // scans ascending; scanByGroupId uses the opposite test.
            order = sort.optString("order", "desc");
        }
        Log.d(TAG, "jsmethod_scan type===" + type);
        setType(type);
        final boolean orderDesc = TextUtils.equals("desc", order);

        ImageModel.loadImageForSDCard(context(), orderDesc, new ImageModel.DataCallback() {
            @Override
            public void onSuccess(ArrayList<Folder> folders) {
                Log.d(TAG, "jsmethod_scan onSuccess");
            }

            @Override
            public void onImages(final ArrayList<Image> images) {
                Log.d(TAG, "jsmethod_scan onImages");
                scanCallback(images, moduleContext);
            }
        });
    }

    public void jsmethod_scanGroups(final UZModuleContext moduleContext) {
        String type = moduleContext.optString("type", "all");
        MediaType scanType = MediaType.ALL;
        scanType = parseMediaType(type, scanType);

        // Casts context() to Activity, so the module must run inside an Activity; only the folder
        // callback answers script.
        MediaManager.loadFolder((Activity) context(), scanType, new MediaCallback() {
            @Override
            public void mediaFolderCallback(List<MediaFolder> mediaFolders) {
                groudScanCallback(mediaFolders, moduleContext);
            }

            @Override
            public void mediasCallback(long mediaFolderId, int currentPage, List<Media> medias) {
            }
        });
    }

    public void jsmethod_scanByGroupId(final UZModuleContext moduleContext) {
        String groupId = moduleContext.optString("groupId");
        String type = moduleContext.optString("type", "all");
        // page defaults to 0 and pageSize to 100 when not given.
        int page = moduleContext.optInt("page", 0);
        int pageSize = moduleContext.optInt("pageSize", 100);
        MediaType scanType = MediaType.ALL;
        scanType = parseMediaType(type, scanType);
        JSONObject sort = moduleContext.optJSONObject("sort");
        String order = "desc";
        if (sort != null) {
            order = sort.optString("order", "desc");
        }
        // Anything other than "asc" is treated as descending
        final boolean orderDesc = !TextUtils.equals("asc", order);
        long bucketId;
        try {
            // groupId must parse as a long; an empty or non-numeric value such as "" or "abc"
            // sends the "need groupId" error and loads nothing.
            bucketId = Long.parseLong(groupId);
        } catch (NumberFormatException e) {
            MouleUtil.error(moduleContext, "need groupId");
            return;
        }
        MediaManager.loadMedia((Activity) context(), bucketId, page, pageSize, scanType, orderDesc, new MediaCallback() {
            @Override
            public void mediaFolderCallback(List<MediaFolder> mediaFolders) {
            }

            @Override
            public void mediasCallback(long mediaFolderId, int currentPage, List<Media> medias) {
                HashMap<String, Object> param = new HashMap<>();
                // total is the size of the list delivered for this page, not the size of the whole
                // folder.
                param.put("total", medias.size());
                parAddList(param, medias);
                MouleUtil.succes(moduleContext, param, false);
            }
        });
    }

    public void jsmethod_openGroup(UZModuleContext moduleContext) {
        // Only one group view can be open at a time; a second open is rejected until closeGroup
        // runs.
        if (groupView != null) {
            MouleUtil.error(moduleContext, "openGroup already");
            return;
        }
        OpenGroupParam openGroupParam = new OpenGroupParam(moduleContext);
        groupView = new GroupView(context(), null, openGroupParam.getGroupId(), moduleContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(openGroupParam.getW(), openGroupParam.getH());
        layoutParams.leftMargin = openGroupParam.getX();
        layoutParams.topMargin = openGroupParam.getY();
        // The fixedOn target is used only when it is given and isFixed is false; every other case
        // inserts into the current window with the layout alone.
        if (!TextUtils.isEmpty(openGroupParam.getFixedOn()) && !openGroupParam.isFixed()) {
            insertViewToCurWindow(groupView, layoutParams, openGroupParam.getFixedOn(), openGroupParam.isFixed());
        } else {
            insertViewToCurWindow(groupView, layoutParams);
        }
    }

    public void jsmethod_changeGroup(UZModuleContext moduleContext) {
        if (groupView == null) {
            MouleUtil.error(moduleContext, "no openGroup");
            return;
        }
        String groupId = moduleContext.optString("groupId");
        if (TextUtils.isEmpty(groupId)) {
            MouleUtil.error(moduleContext, "need groupId");
            return;
        }
        // Only an empty id is rejected here; unlike scanByGroupId, the id is not parsed as a
        // number first.
        groupView.changeFolder(groupId);
    }

    public void jsmethod_closeGroup(UZModuleContext moduleContext) {
        if (groupView == null) {
            MouleUtil.error(moduleContext, "no openGroup");
            return;
        }
        removeViewFromCurWindow(groupView);
        // Clearing the field lets openGroup be called again.
        groupView = null;
    }

    public void jsmethod_getVideoDuration(UZModuleContext moduleContext) {
        String path = moduleContext.optString("path");
        // Stays 0 if the path, the data source, the metadata read or the parse fails, and 0 is
        // then returned as the duration.
        int time = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            path = makeRealPath(path);
            Log.i("debuglog", "path === " + path);
            mmr.setDataSource(path);
            time = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // The metadata is in milliseconds, and integer division truncates, e.g. 61999 gives 61
            // seconds.
            time = time/1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Done in finally so the retriever is released on both the success path and the
                // failure path.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("debuglog", "duration === " + time);
        JSONObject ret = new JSONObject();
        try {
            ret.put("duration", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always answers with success, including the 0 fallback.
        moduleContext.success(ret, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a null intent sends nothing to script.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECRRESULT && data != null) {

            List<Media> medias = SelectorHelper.getMediaDataFromIntent(data);
            SelectorHelper.getMediaIsOriginalImage(data);
            // A null or empty selection also produces no reply.
            if (medias != null && medias.size() > 0) {
                for (Media media : medias) {
                    Log.i("debuglog", "getMedia url - " + UriUtils.getPathForUri(context(),media.getUri()));
                }
                HashMap<String, Object> param = new HashMap<>();
                parAddList(param, medias);
                // Replies on the context saved by the latest open call, not on any context passed
                // here.
                MouleUtil.succes(uzModuleContext, param, false);
            }
        }
    }


    public void jsmethod_setLanguage(final UZModuleContext moduleContext) {
        String language = moduleContext.optString("language");
        // An empty language returns without a reply and without changing the locale.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // "en" maps to en/US, "zh-Hant" to zh/TW, and "zh-Hans" or any other value to the zh/CN
        // defaults.
        String lang = "zh";
        String country = "CN";
        switch (language) {
            case "en":
                lang = "en";
                country = "US";
                break;
            case "zh-Hant":
                country = "TW";
                break;
            case "zh-Hans":
            default:
                break;
        }

        Locale targetLocale = new Locale(lang, country);
        changeAppLanguage(context(), targetLocale);
    }

    /**
     * 修改 App 语言
     *
     * @param context      context
     * @param targetLocale target locale
     */
    public static void changeAppLanguage(Context context, Locale targetLocale) {
        // Changes the configuration of this context's Resources object in place;
        // updateConfiguration at the end applies it on every API level.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (targetLocale.getLanguage().equals("en")) {
                // This value is replaced on the next line, so an English target ends as
                // Locale.ENGLISH, which has no country, rather than en/US.
                config.setLocale(Locale.getDefault());
                config.setLocale(Locale.ENGLISH);
            } else {
                config.setLocale(targetLocale);
                config.setLocales(new LocaleList(targetLocale));
            }

            context.createConfigurationContext(config);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(targetLocale);
            } else {
                config.locale = targetLocale;
            }
        }
        resources.updateConfiguration(config, dm);
    }

    public void jsmethod_requestPermission(UZModuleContext uzModuleContext) {
        mPermissionList.clear();
        // API 33 and later uses the separate image and video read permissions; older versions use
        // the single external storage read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermissionList.add("android.permission.READ_MEDIA_VIDEO");
            mPermissionList.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            mPermissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        // The list always has at least one entry after the branch above; nothing is sent back to
        // script from this method.
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity(), mPermissionList.toArray(new String[0]), SELECRRESULT);
        }
    }

    public void jsmethod_test(UZModuleContext moduleContext) {

    }
}
