package com.megvii.meglive_sdk.manager;

import android.util.Base64;

import com.megvii.action.fmp.liveness.lib.api.LicenceManager;
import com.megvii.meglive_sdk.network.HttpCallback;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.utils.ExceptionUtil;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

import org.json.JSONObject;

// The answer handler of the licence request: the licence and config come encrypted with the request's key
public final class LivenessManager$2 implements HttpCallback {
    private final LivenessManager manager;
    private final String token;

    public LivenessManager$2(LivenessManager manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public void onSuccess(String body) {
        try {
            byte[] data = Base64.decode(new JSONObject(body).getString("data"), Base64.DEFAULT);
            JSONObject config = new JSONObject(new String(manager.transformAdapter.transform(manager.key, data)));
            if (LicenceManager.setLicence(config.optString("license")) != 0) {
                LivenessManager.notifyInitResult(ResultCode.AUTHENTICATION_FAIL);
                return;
            }
            CacheStore.saveExpireTime(manager.context, LicenceManager.getExpireTime((String) PreferenceUtil.get(manager.context, "megvii_liveness_uuid", "")));
            if (config.has("liveness_config")) {
                PreferenceUtil.put(manager.context, "megvii_liveness_config", config.getJSONObject("liveness_config").toString());
            }
            PreferenceUtil.put(manager.context, "megvii_liveness_bizToken", token);
            LivenessManager.notifyInitResult(ResultCode.LIVENESS_FINISH);
        } catch (Throwable e) {
            LivenessManager.notifyInitResult(ResultCode.LIVENESS_UNKNOWN_ERROR.code, ExceptionUtil.getStackTrace(e));
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] body) {
        if (statusCode == 0) {
            LivenessManager.notifyInitResult(ResultCode.NETWORK_ERROR);
        } else {
            LivenessManager.notifyInitResult(ResultCode.AUTHENTICATION_FAIL.code, ResultCode.AUTHENTICATION_FAIL.message + ":" + new String(body));
        }
    }
}
