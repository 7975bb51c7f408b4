package com.megvii.meglive_sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.megvii.meglive_sdk.core.LivenessSdk;

public final class AppInfo {
    public Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public String getHostApp() {
        return context.getPackageName();
    }

    public String getHostAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getUserAgent() {
        return LivenessSdk.getSdkName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") " + getHostApp() + "/" + getHostAppVersion();
    }
}
