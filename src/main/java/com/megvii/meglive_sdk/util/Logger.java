/*
 * Checks the public debugEnabled flag, false by default, in each of the four keyed methods before
 * doing any work, then assembles text in the form "key === message". logChunked does not check the
 * flag; it cuts a long message into slices of logChunkSize characters.
 */
package com.megvii.meglive_sdk.util;

public final class Logger {

    private static int logChunkSize = 2000;
    public static boolean debugEnabled = false;

    /**
     * Takes slices [0,2000), [2000,4000) and so on, with the last one running to the end: 4500
     * characters give 0–2000, 2000–4000 and 4000–4500. It stops after 100 full slices, so text
     * past the first 200000 characters is never sliced.
     */
    public static void logChunked(String message) {
        int messageLength = message.length();
        int chunkEnd = logChunkSize;
        int chunkStart = 0;
        int chunks = 0;
        while (true) {
            if (chunks >= 100) {
                break;
            } else if (messageLength <= chunkEnd) {
                message.substring(chunkStart, messageLength);
                break;
            } else {
                message.substring(chunkStart, chunkEnd);
                chunks++;
                chunkStart = chunkEnd;
                chunkEnd += logChunkSize;
            }
        }
    }

    /**
     * Builds nothing unless debugEnabled is true, like logInfo, logDebug and logWarning.
     */
    public static void log(String logKey, String message) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(message);
        }
    }

    public static void logInfo(String logKey, String message) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(message);
        }
    }

    public static void logDebug(String logKey, String message) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(message);
        }
    }

    public static void logWarning(String logKey, String message) {
        if (debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logKey);
            logBuilder.append(" === ");
            logBuilder.append(message);
        }
    }
}
