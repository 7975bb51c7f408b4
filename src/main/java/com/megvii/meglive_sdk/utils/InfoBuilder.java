package com.megvii.meglive_sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;

// The delta info an SDK log upload carries when no detection result is at hand
public final class InfoBuilder {
    public static String build(int step, int failedType, float progress, float brightness, float score, String failedValue, int frames) {
        try {
            return new JSONArray().put(step).put(failedType).put(progress).put(brightness).put(score).put(failedValue).put(frames).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static String build(int step, int failedType, String actionLog, int frames) {
        return new JSONArray().put(step).put(failedType).put(actionLog == null ? "" : actionLog).put(frames).toString();
    }
}
