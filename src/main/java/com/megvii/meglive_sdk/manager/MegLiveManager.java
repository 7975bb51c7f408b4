package com.megvii.meglive_sdk.manager;

import android.content.Context;

import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

public class MegLiveManager {
    private static MegLiveManager instance;

    private MegLiveManager() {
    }

    public static synchronized MegLiveManager getInstance() {
        if (instance == null) {
            instance = new MegLiveManager();
        }
        return instance;
    }

    public void setManifestPack(Context context, String manifestPackage) {
        LivenessSdk.setManifestPackage(context, manifestPackage);
    }

    // Checks the token, the model and the licence; the result comes to callback.onPreFinish (1000: ready)
    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        LivenessSdk.getInstance().startInit(context, bizToken, language, host, null, callback);
    }

    public void setVerticalDetectionType(int type) {
        LivenessSdk.getInstance().setVerticalCheckType(type);
    }

    public void startDetect(DetectCallback callback) {
        LivenessSdk sdk = LivenessSdk.getInstance();
        sdk.detectCallback = callback;
        if (sdk.tryBeginDetect()) {
            return;
        }
        // the biz token is kept only once an init has passed its checks
        if ("".equals(PreferenceUtil.get(sdk.appContext, "megvii_liveness_bizToken", ""))) {
            sdk.finishWithDetectResult(ResultCode.AUTHENTICATION_FAIL, null, null);
            return;
        }
        sdk.startLivenessActivity();
    }
}
