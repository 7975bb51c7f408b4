package com.megvii.meglive_sdk.util;

public final class Logger {

    private static int logChunkSize = 2000;
    public static boolean debugEnabled = false;

    public static void logChunked(String message) {
        int messageLength = message.length();
        int newline_index = logChunkSize;
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i2 >= 100) {
                break;
            } else if (messageLength <= newline_index) {
                message.substring(i, messageLength);
                break;
            } else {
                message.substring(i, newline_index);
                i2++;
                i = newline_index;
                newline_index += logChunkSize;
            }
        }
    }

    public static void log(String logKey, String ex) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(ex);
        }
    }

    public static void logInfo(String logKey, String ex) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(ex);
        }
    }

    public static void logDebug(String logKey, String ex) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(ex);
        }
    }

    public static void logWarning(String logKey, String ex) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(ex);
        }
    }
}
