package com.megvii.meglive_sdk.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventFactory {
    private static String projectName = "";

    public static void setProjectName(String name) {
        projectName = name;
    }

    public static JSONObject createEvent(String name, String bizToken, int livenessType) {
        JSONObject event = new JSONObject();
        try {
            event.put("project", projectName);
            event.put("event_id", name);
            event.put("biz_token", bizToken);
            event.put("liveness_type", livenessType);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    public static JSONObject createHeader(Map header) {
        JSONObject event = new JSONObject(header);
        try {
            event.put("project", projectName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }
}
