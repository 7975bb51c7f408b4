package com.megvii.meglive_sdk.utils;

import android.content.Context;

import com.megvii.meglive_sdk.data.LivenessConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUtil {
    // 1: FaceID, 2: the platform whose config carries an agreement (sdk_agreement_url)
    public static int getPlatform(Context context) {
        return (Integer) PreferenceUtil.get(context, "megvii_liveness_platform", 1);
    }

    public static void setConfigType(Context context, int type) {
        PreferenceUtil.put(context, "megvii_liveness_platform", type);
    }

    public static void setOptionCode(Context context, int optionCode) {
        PreferenceUtil.put(context, "megvii_liveness_option_code", optionCode);
    }

    // bit 0 of the option code asks for the SDK log to be uploaded
    public static boolean shouldUploadLog(Context context) {
        return ((Integer) PreferenceUtil.get(context, "megvii_liveness_option_code", 0) & 1) != 0;
    }

    public static String getLogUrl(Context context) {
        return PreferenceUtil.get(context, "megvii_liveness_host", "") + "/faceid/v3/sdk/internal/upload_log";
    }

    public static String getSdkLanguage(Context context) {
        return (String) PreferenceUtil.get(context, "megvii_liveness_language", "zh");
    }

    public static void setProtocolStatus(Context context, boolean agreed) {
        PreferenceUtil.put(context, "megvii_liveness_protocol_status", agreed);
    }

    public static LivenessConfig getLivenessConfig(Context context) {
        LivenessConfig config = new LivenessConfig();
        try {
            config.livenessType = new JSONObject((String) PreferenceUtil.get(context, "megvii_liveness_config", "{}")).optInt("liveness_type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static int getLivenessType(Context context) {
        return getLivenessConfig(context).livenessType;
    }
}
