// Stand-in for the CameraView library's PageParam (com.cjt2325.cameralibrary): the camera page's settings as the
// module hands them in; JCameraView uses the longest recording time.
package com.cjt2325.cameralibrary;

import android.graphics.drawable.Drawable;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class PageParam {
    int maxRecordTime = 10000;
    int minRecordTime;
    String minTimeText;
    int backShow;
    Drawable backIcon;
    int cameraShow;
    Drawable cameraIcon;
    JSONObject cameraInfo;
    JSONObject foucsInfo;
    JSONObject recordInfo;
    JSONObject confirmInfo;
    JSONObject cancelInfo;
    JSONObject videoInfo;
    UZModuleContext moduleContext;

    /** In milliseconds. */
    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setMinRecordTime(int minRecordTime) {
        this.minRecordTime = minRecordTime;
    }

    public void setMinTimeText(String minTimeText) {
        this.minTimeText = minTimeText;
    }

    public void setBackShow(int backShow) {
        this.backShow = backShow;
    }

    public void setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
    }

    public void setCameraShow(int cameraShow) {
        this.cameraShow = cameraShow;
    }

    public void setCameraIcon(Drawable cameraIcon) {
        this.cameraIcon = cameraIcon;
    }

    public void setCameraInfo(JSONObject cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setFoucsInfo(JSONObject foucsInfo) {
        this.foucsInfo = foucsInfo;
    }

    public void setRecordInfo(JSONObject recordInfo) {
        this.recordInfo = recordInfo;
    }

    public void setConfirmInfo(JSONObject confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public void setCancelInfo(JSONObject cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public void setVideoInfo(JSONObject videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setUZModuleContext(UZModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }
}
