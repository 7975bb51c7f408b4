/*
 * Static helpers for files under the app's private files directory: a temp-data path, recursive
 * delete, whole-file reading, and an encrypted single-file log. saveLog and readLog form a pair.
 * saveLog encrypts text with LivenessRecordCodec and overwrites log/log.txt, and readLog decrypts
 * that file with the same key and then deletes it, so each saved log is read back once. Failures
 * show up as return values (null, false or an empty string) rather than as exceptions.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileStorageUtils {

    /**
     * Returns an empty string instead of a path when context is null, and never creates the
     * directory itself.
     */
    public static String getTmpDataPath(Context context) {
        if (context == null) {
            return "";
        }
        return new File(context.getFilesDir(), "tmp_data").getAbsolutePath();
    }

    /**
     * Returns false when f is missing; otherwise only the result of deleting f itself counts,
     * because child results are ignored and deleting a directory fails if any child remains.
     */
    public static boolean deleteRecursively(File f) {
        if (!f.exists()) {
            return false;
        }
        if (f.isFile()) {
            return f.delete();
        }
        for (File file : f.listFiles()) {
            deleteRecursively(file);
        }
        return f.delete();
    }

    public static byte[] readFileBytes(File filePath) {
        byte[] res = null;
        if (filePath == null) {
            return res;
        }
        // Copies in 4096-byte chunks so the length need not be known in advance; returns null for
        // a null path or on any IOException.
        try (FileInputStream fis = new FileInputStream(filePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
            byte[] bytes = new byte[4096];
            while (true) {
                int byteCount = fis.read(bytes);
                if (byteCount != -1) {
                    bos.write(bytes, 0, byteCount);
                } else {
                    bos.close();
                    res = bos.toByteArray();
                    return res;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return res;
        }
    }

    public static String saveLog(Context context, String batchString) {
        String strResult;
        BufferedOutputStream bos;
        FileOutputStream fos;
        if (batchString == null) {
            return null;
        }
        if (context == null) {
            return null;
        }
        File d = new File(context.getFilesDir(), "log");
        // Creates the log directory on first use; if it can't be made, nothing is written and null
        // is returned.
        if (!d.exists() && !d.mkdirs()) {
            return null;
        }
        bos = null;
        strResult = null;
        fos = null;
        try {
            // Each call truncates and rewrites log.txt, so only the latest batch is kept.
            fos = new FileOutputStream(d + "/log.txt");
            bos = new BufferedOutputStream(fos);
            // If encryption fails, the codec returns null, write throws, and the catch returns
            // null instead of the path.
            bos.write(LivenessRecordCodec.encrypt(batchString.getBytes(), "LOG_ENCRYPTION_KEY_PLACEHOLDER"));
            strResult = d.getAbsolutePath() + "/log.txt";
            return strResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readLog(Context context) {
        String strResult = "";
        if (context == null) {
            return strResult;
        }
        File f = new File(new File(context.getFilesDir(), "log"), "log.txt");
        if (!f.exists()) {
            return strResult;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            byte[] bts = new byte[fis.available()];
            fis.read(bts);
            byte[] decrypted = LivenessRecordCodec.decrypt(bts, "LOG_ENCRYPTION_KEY_PLACEHOLDER");
            // Deleted after decryption, so a successful read consumes the stored log.
            f.delete();
            return new String(decrypted);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return strResult;
    }
}
