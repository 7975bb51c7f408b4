package com.megvii.meglive_sdk.util;

import android.content.Context;

import com.megvii.meglive_sdk.utils.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// The model segments that ResourceVerifier accepted (files model1..model3) and the licence expiry
public final class CacheStore {
    public static void saveEntryOne(Context ctx, byte[] data) {
        save(ctx, 1, data);
    }

    public static void saveEntryTwo(Context ctx, byte[] data) {
        save(ctx, 2, data);
    }

    public static void saveEntryThree(Context ctx, byte[] data) {
        save(ctx, 3, data);
    }

    public static byte[] getEntry(Context ctx, int index) {
        return FileStorageUtils.readFileBytes(new File(ctx.getFilesDir(), "model" + index));
    }

    public static long getExpireTime(Context ctx) {
        return (Long) PreferenceUtil.get(ctx, "megvii_licence_expire", 0L);
    }

    public static void saveExpireTime(Context ctx, long time) {
        PreferenceUtil.put(ctx, "megvii_licence_expire", time);
    }

    private static void save(Context ctx, int index, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), "model" + index))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
