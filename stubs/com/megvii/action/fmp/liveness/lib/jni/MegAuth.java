// Stands in for the Java side of Megvii's native licence check (libMegActionFmpJni), which can't be had:
// no licence is ever accepted and none has an expiry.
package com.megvii.action.fmp.liveness.lib.jni;

public final class MegAuth {
    public static int nativeSetLicence(String licence) {
        return -1;
    }

    public static void nativeSetLicencePath(String path) {
    }

    public static String nativeGetContext(String uuid, String licence) {
        return "";
    }

    public static long nativeGetExpireTime(String uuid) {
        return 0L;
    }
}
