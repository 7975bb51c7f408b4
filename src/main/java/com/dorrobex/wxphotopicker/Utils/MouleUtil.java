package com.dorrobex.wxphotopicker.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MouleUtil {

    /** Answers the params with status true. */
    public static void succes(UZModuleContext moduleContext, HashMap<String, Object> param, boolean delete) {
        JSONObject ret = new JSONObject(param);
        try {
            ret.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, delete);
    }

    /** Answers status false with the message. */
    public static void error(UZModuleContext moduleContext, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", false);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, false);
    }
}
