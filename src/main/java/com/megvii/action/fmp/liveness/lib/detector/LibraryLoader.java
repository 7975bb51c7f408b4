/*
 * Loads the native library and returns true, or prints any Throwable and returns false.
 */
package com.megvii.action.fmp.liveness.lib.detector;

public final class LibraryLoader {

    public static boolean loadNativeLibrary() {
        try {
            System.loadLibrary("MegActionFmpJni");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
