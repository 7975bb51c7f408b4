/*
 * Static wrappers over native MegDelta encoding and decoding; the native library is loaded when
 * the class is first used.
 */
package com.megvii.action.fmp.liveness.lib.api;

import com.megvii.action.fmp.liveness.lib.jni.MegDelta;

import org.json.JSONObject;

public final class DeltaUtil {

    static {
        System.loadLibrary("MegActionFmpJni");
    }

    /**
     * Any Throwable is printed and an empty string is returned, so an empty result can also mean
     * failure.
     */
    public static String encodeJsonStr(String log) {
        try {
            return MegDelta.encodeJsonStr(log);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public static String encodeJsonObject(JSONObject log) {
        try {
            return encodeJsonStr(log.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public static String getSdkLog(String uuid, String data) {
        return MegDelta.getSdkLogWithoutVideo(uuid, data, "");
    }

    /**
     * Unlike the encoders, errors here propagate to the caller.
     */
    public static byte[] decodeJsonStr(String data, byte[] key) {
        return MegDelta.decodeJsonStr(data, key);
    }
}
