/*
 * Reads a raw resource fully into memory in 1 KB steps. On an IOException it prints the error and
 * returns the bytes read so far, so the result is never null but may be empty or partial.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RawResourceReader {

    public static byte[] readRawResource(Context context, int rawResourceId) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(rawResourceId);
            while (true) {
                int length = inputStream.read(buffer);
                if (length != -1) {
                    outputStream.write(buffer, 0, length);
                } else {
                    // Closing a ByteArrayOutputStream has no effect; toByteArray still works
                    // afterward.
                    outputStream.close();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputStream.toByteArray();
    }
}
