package com.megvii.meglive_sdk.core;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestEncoder {
    // The cached SDK log as the licence request carries it: Base64 of {uuid, sdk_name, log}
    public static String encode(String uuid, String sdkName, String log) {
        try {
            JSONObject object = new JSONObject();
            object.put("uuid", uuid);
            object.put("sdk_name", sdkName);
            object.put("log", log);
            return Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
