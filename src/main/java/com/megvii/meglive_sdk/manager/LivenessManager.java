package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Build;

import com.megvii.action.fmp.liveness.lib.api.LicenceManager;
import com.megvii.meglive_sdk.codec.ByteTransformer;
import com.megvii.meglive_sdk.core.ByteTransformAdapter;
import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.core.RequestEncoder;
import com.megvii.meglive_sdk.network.HttpManager;
import com.megvii.meglive_sdk.network.NetworkUtil;
import com.megvii.meglive_sdk.util.FileStorageUtils;
import com.megvii.meglive_sdk.util.ResourceVerifier;
import com.megvii.meglive_sdk.utils.AppInfo;
import com.megvii.meglive_sdk.utils.KeyUtil;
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

    // Asks host1 for the licence (the config came with the init); the answer goes to LivenessManager$2
    public void requestLicenseAndConfig(String token, String host1, String host2, String advancedOption, String videoKey) {
        this.videoKey = videoKey;
        key = KeyUtil.generateKey();
        requestEncoder = new RequestEncoder();
        transformAdapter = new ByteTransformAdapter();
        if (Build.VERSION.SDK_INT < 30 && !NetworkUtil.isNetworkAvailable(context)) {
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
                new LivenessManager$2(this, token));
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
}
