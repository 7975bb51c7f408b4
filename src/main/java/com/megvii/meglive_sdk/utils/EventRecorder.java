package com.megvii.meglive_sdk.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecorder {
    public static String events = "";
    public static String cachedData = "";
    private static JSONArray recorded = new JSONArray();

    public static synchronized void add(JSONObject event) {
        recorded.put(event);
    }

    public static synchronized void clear() {
        recorded = new JSONArray();
    }

    // The events recorded so far, also kept in events; "" when there are none
    public static synchronized String getEvents() {
        events = recorded.length() == 0 ? "" : recorded.toString();
        return events;
    }

    public static String buildReport(Context context) {
        JSONObject report = new JSONObject();
        try {
            report.put("host_app", context == null ? "" : new AppInfo(context).getHostApp());
            report.put("events", "".equals(events) ? new JSONArray() : new JSONArray(events));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return report.toString();
    }
}
