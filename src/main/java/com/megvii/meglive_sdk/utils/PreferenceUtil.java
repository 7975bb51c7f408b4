package com.megvii.meglive_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("megvii_liveness", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = preferences(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
