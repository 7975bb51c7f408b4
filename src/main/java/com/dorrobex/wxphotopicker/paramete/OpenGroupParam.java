/*
 * Reads the opening options for a group view from the module call. An optional "rect" object
 * supplies x, y, w and h, and any missing key keeps its default of 0, 0, -1 or -1. The top-level
 * groupId, fixedOn and fixed values are copied as given, with fixed defaulting to true. The
 * getters return these values unchanged.
 */
package com.dorrobex.wxphotopicker.paramete;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class OpenGroupParam {

    private int x = 0;
    private int y = 0;
    private int w = -1;
    private int h = -1;

    private String groupId;
    private String fixedOn;
    private boolean fixed;

    public OpenGroupParam(UZModuleContext context) {
        JSONObject rect = context.optJSONObject("rect");
        if (rect != null) {
            x = rect.optInt("x", x);
            y = rect.optInt("y", y);
            w = rect.optInt("w", w);
            h = rect.optInt("h", h);
        }

        groupId = context.optString("groupId");
        fixedOn = context.optString("fixedOn");
        fixed = context.optBoolean("fixed", true);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFixedOn() {
        return fixedOn;
    }

    public boolean isFixed() {
        return fixed;
    }
}
