package com.telrovik.video;

import android.app.Application;

public class AppUtils {

    /** The running Application, as the framework keeps it. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
