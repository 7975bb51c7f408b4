package com.dorrobex.videocompress;

import android.text.TextUtils;
import android.util.Log;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCompressModule extends UZModule {
    /**
     * Output path of the most recent compression call; onSuccess and cancel read it, so starting
     * another compression replaces the path they use.
     */
    String destName;
    private VideoCompress.VideoCompressTask mTask;
    /**
     * Context of the latest compression call; every listener event is sent here, so a newer call
     * takes over events from an older task.
     */
    private UZModuleContext moduleContext;
    /**
     * Zero until the first progress event; afterwards it holds the last reported value until a
     * later event replaces it.
     */
    private float mPercent;
    /**
     * One listener instance is passed to every task, so all tasks report into the same fields.
     */
    private VideoCompress.CompressListener listener = new VideoCompress.CompressListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
            try {
                if (moduleContext != null) {
                    JSONObject json = new JSONObject();
                    json.put("eventType", "completed");
                    json.put("path", destName);
                    moduleContext.success(json, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail() {
            try {
                if (moduleContext != null) {
                    JSONObject json = new JSONObject();
                    json.put("eventType", "failed");
                    moduleContext.success(json, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(float percent) {
            // Stored before the null check, so getProgress can read it even when no context is
            // set.
            mPercent = percent;
            try {
                if (moduleContext != null) {
                    JSONObject json = new JSONObject();
                    json.put("eventType", "exporting");
                    json.put("progress", percent);
                    moduleContext.success(json, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {

        }
    };

    public VideoCompressModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_compression(UZModuleContext moduleContext) {
        this.moduleContext = moduleContext;
        String path = moduleContext.optString("path");
        path = makeRealPath(path);
        String videoPathPrefix = makeRealPath("fs://videocompress/");
        File fileDir = new File(videoPathPrefix);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Missing quality defaults to "low"; the match below is exact and case-sensitive, so "Low"
        // takes the failure branch.
        String quality = moduleContext.optString("quality", "low");
        // Milliseconds keep names distinct across calls, e.g. a value of 123456 gives
        // <prefix>123456.mp4.
        destName = videoPathPrefix  + System.currentTimeMillis()   +".mp4";
        try {
            if (TextUtils.equals("low",quality)) {
                mTask = VideoCompress.compressVideoLow(path,destName,listener);
            }else if (TextUtils.equals("medium",quality)) {
                mTask =   VideoCompress.compressVideoMedium(path,destName,listener);
            }else if (TextUtils.equals("high",quality)) {
                mTask = VideoCompress.compressVideoHigh(path, destName, listener);
            }else {
                // No task is started, so mTask keeps whatever value it had before.
                listener.onFail();
            }
        }catch (Exception e) {
            Log.d("VideoCompressModule", "[compression] exception===" + e.getMessage());
            listener.onFail();
        }
    }

    public void jsmethod_getProgress(UZModuleContext moduleContext) {
        try {
            JSONObject json = new JSONObject();
            json.put("progress", mPercent);
            moduleContext.success(json, false);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_cancel(UZModuleContext moduleContext) {
        // Does nothing if no task was ever started; the cancelled event goes to the context passed
        // to this call, not the compression context.
        if (mTask != null) {
            mTask.cancel(true);
            File file = new File(destName);
            if (file.exists()) {
                UZCoreUtil.delete(file);
            }
            if (moduleContext != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("eventType", "cancelled");
                    moduleContext.success(json, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the directory and every compressed file in it, and sends no reply to script.
     */
    public void jsmethod_clearCache(UZModuleContext moduleContext) {
        String videoPathPrefix = makeRealPath("fs://videocompress/");
        File fileDir = new File(videoPathPrefix);
        if (fileDir.exists()) {
            UZCoreUtil.delete(fileDir);
        }
    }

    @Override
    protected void onClean() {
        super.onClean();
    }
}
