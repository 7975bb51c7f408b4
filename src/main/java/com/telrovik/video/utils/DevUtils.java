package com.telrovik.video.utils;

import android.content.Context;

import java.io.File;

public class DevUtils {

    /** The folder name in the app's cache (external if mounted), created. */
    public static String getCachePath(Context context, String name) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getPath();
    }
}
