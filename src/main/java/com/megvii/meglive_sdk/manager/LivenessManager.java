package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.megvii.action.fmp.liveness.lib.api.LicenceManager;
import com.megvii.meglive_sdk.codec.ByteTransformer;
import com.megvii.meglive_sdk.core.ByteTransformAdapter;
import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.core.RequestEncoder;
import com.megvii.meglive_sdk.network.HttpCallback;
import com.megvii.meglive_sdk.network.HttpManager;
import com.megvii.meglive_sdk.network.NetworkUtil;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.util.FileStorageUtils;
import com.megvii.meglive_sdk.util.ResourceVerifier;
import com.megvii.meglive_sdk.utils.AppInfo;
import com.megvii.meglive_sdk.utils.ExceptionUtil;
import com.megvii.meglive_sdk.utils.KeyUtil;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class LivenessManager {
    private static LivenessManager instance;
    public Context context;
    public String key = "";
    public RequestEncoder requestEncoder;
    public ByteTransformer transformAdapter;
    public String videoKey = "";

    private LivenessManager() {
    }

    public static synchronized LivenessManager getInstance(Context context) {
        if (instance == null) {
            instance = new LivenessManager();
        }
        instance.context = context;
        return instance;
    }

    public static void notifyInitResult(ResultCode result) {
        LivenessSdk.getInstance().finishWithStatus(result);
    }

    public static void notifyInitResult(int code, String message) {
        LivenessSdk.getInstance().finishInit(code, message);
    }

    // Asks host1 for the licence (the config came with the init); the answer goes to LicenseCallback
    public void requestLicenseAndConfig(String token, String host1, String host2, String advancedOption, String videoKey) {
        this.videoKey = videoKey;
        key = KeyUtil.generateKey();
        requestEncoder = new RequestEncoder();
        transformAdapter = new ByteTransformAdapter();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !NetworkUtil.isNetworkAvailable(context)) {
            notifyInitResult(ResultCode.NETWORK_ERROR);
            return;
        }
        LicenceManager.init();
        if (!LicenceManager.isSupported()) {
            notifyInitResult(ResultCode.MOBILE_PHONE_NOT_SUPPORT);
            return;
        }
        String requestData = buildRequestData(ResourceVerifier.getCacheExpireTime(context) > 0L ? 0 : 1,
                RequestEncoder.encode(UUID.randomUUID().toString(), LivenessSdk.getSdkName(), FileStorageUtils.readLog(context)),
                token, advancedOption);
        if (requestData == null) {
            notifyInitResult(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "request_data_is_null"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("biz_token", token);
        params.put("data", requestData);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", new AppInfo(context).getUserAgent());
        HttpManager.getInstance().post(context, host1 + "/faceid/v3/sdk/internal/get_license_and_config", params, headers,
                new LicenseCallback(this, token));
    }

    // The licence request's data: whether a licence is needed, the token, the option, the SDK log and the answer's key
    public String buildRequestData(int needLicense, String sdkLog, String token, String advancedOption) {
        try {
            JSONObject data = new JSONObject();
            data.put("need_license", needLicense);
            data.put("biz_token", token);
            data.put("advanced_option", advancedOption);
            data.put("sdk_log", sdkLog);
            data.put("key", key);
            return data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // The answer handler of the licence request: the licence and config come encrypted with the request's key
    public static final class LicenseCallback implements HttpCallback {
        private final LivenessManager manager;
        private final String token;

        public LicenseCallback(LivenessManager manager, String token) {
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
}
