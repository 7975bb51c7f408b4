/*
 * Static helpers for loading the native library and handling licences through MegAuth. init
 * records whether the library loaded, so isSupported reports false until init has run with a
 * successful load.
 */
package com.megvii.action.fmp.liveness.lib.api;

import com.megvii.action.fmp.liveness.lib.detector.LibraryLoader;
import com.megvii.action.fmp.liveness.lib.jni.MegAuth;

public final class LicenceManager {

    private static LicenceManager instance = null;
    private LibraryLoader loader;
    private static boolean supported;

    private LicenceManager() {
        loader = new LibraryLoader();
    }

    public static synchronized LicenceManager getInstance() {
        if (instance == null) {
            instance = new LicenceManager();
        }
        return instance;
    }

    public static void init() {
        supported = loadNativeLibrary();
    }

    public static boolean isSupported() {
        return supported;
    }

    public static boolean loadNativeLibrary() {
        return LibraryLoader.loadNativeLibrary();
    }

    public static int setLicence(String licence) {
        return MegAuth.nativeSetLicence(licence);
    }

    /**
     * The licence path is handed to the native side before the context is requested for the given
     * uuid and licence.
     */
    public static String getContext(String uuid, String licence, String licencePath) {

        MegAuth.nativeSetLicencePath(licencePath);
        return MegAuth.nativeGetContext(uuid, licence);
    }

    public static long getExpireTime(String uuid) {
        return MegAuth.nativeGetExpireTime(uuid);
    }
}
