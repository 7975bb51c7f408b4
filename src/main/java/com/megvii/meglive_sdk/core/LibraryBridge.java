/*
 * Static shortcut that forwards its three strings unchanged to getContext on LicenceManager's
 * shared instance and returns the result.
 */
package com.megvii.meglive_sdk.core;

import com.megvii.action.fmp.liveness.lib.api.LicenceManager;

public final class LibraryBridge {
    public static String transform(String d, String p, String error) {
        return LicenceManager.getInstance().getContext(d, p, error);
    }
}
