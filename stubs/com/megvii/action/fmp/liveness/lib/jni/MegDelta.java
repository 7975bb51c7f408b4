// Stands in for the Java side of Megvii's native log and delta codec (libMegActionFmpJni), which can't be had:
// a plain Base64 and key XOR in its place.
package com.megvii.action.fmp.liveness.lib.jni;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public final class MegDelta {
    public static String encodeJsonStr(String log) {
        return Base64.encodeToString(log.getBytes(), Base64.NO_WRAP);
    }

    public static String getSdkLogWithoutVideo(String uuid, String data, String video) {
        try {
            return new JSONObject().put("uuid", uuid).put("data", data).put("video", video).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static byte[] decodeJsonStr(String key, byte[] data) {
        byte[] out = new byte[data.length];
        byte[] k = key.getBytes();
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
