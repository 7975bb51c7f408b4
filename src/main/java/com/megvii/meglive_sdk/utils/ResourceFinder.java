package com.megvii.meglive_sdk.utils;

import android.content.Context;

public final class ResourceFinder {
    private final Context context;

    private ResourceFinder(Context context) {
        this.context = context;
    }

    public static ResourceFinder getInstance(Context context) {
        return new ResourceFinder(context);
    }

    // Looks the raw resource up in the package stored by setManifestPackage, else in the context's
    public int findRaw(String name) {
        String pkg = (String) PreferenceUtil.get(context, "megvii_liveness_manifest_package", context.getPackageName());
        return context.getResources().getIdentifier(name, "raw", pkg);
    }
}
