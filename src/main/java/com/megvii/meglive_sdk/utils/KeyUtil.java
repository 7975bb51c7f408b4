package com.megvii.meglive_sdk.utils;

import java.security.SecureRandom;

public final class KeyUtil {
    // A random 32-character hex key for one licence request
    public static String generateKey() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b & 0xFF));
        }
        return key.toString();
    }
}
