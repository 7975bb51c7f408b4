/*
 * Collects the picker's colors, texts and limits from the module call into one object. Each value
 * starts from a built-in default and is replaced only when its key is present. The nested "styles"
 * blocks ("mark", "nav", "bottomTabBar") and the "alert" block are each optional, so a missing
 * block leaves all of its defaults in place. All parsing happens once in the constructor, and
 * after that the object only returns the stored values.
 */
package com.dorrobex.wxphotopicker.paramete;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.Serializable;

import org.json.JSONObject;

public class OpenParam implements Serializable {
    private String bg = "#313233";
    private String textColor = "#ffffff";
    private String checkedColor = "#32CD32";
    private String checkedTextColor = "#FFFFFF";

    private String navBg = "#343634";

    private String bottomBg = "#343634";
    private String submitText = "发送";
    private String submitBgColor = "#00FA9A";

    /**
     * The "*" is stored literally, and nothing in this class replaces it.
     */
    private String maxHint = "你最多只能选择*张照片";

    /**
     * These two have no field default and are set only in the constructor, to "all" and 9 when
     * their keys are absent.
     */
    private String type;
    private int max;

    private boolean isShowOriginal = true;

    public OpenParam(UZModuleContext context) {
        JSONObject style = context.optJSONObject("styles");
        if (style != null) {
            this.bg = style.optString("bg", this.bg);
            this.textColor = style.optString("textColor", this.textColor);

            JSONObject mark = style.optJSONObject("mark");
            if (mark != null) {
                // An absent "checked" or "checkedText" key keeps the preceding default rather than
                // becoming an empty string.
                checkedColor = mark.optString("checked", this.checkedColor);
                checkedTextColor = mark.optString("checkedText", this.checkedTextColor);
            }
            JSONObject nav = style.optJSONObject("nav");
            if (nav != null) {
                this.navBg = nav.optString("bg", this.navBg);
            }
            JSONObject bottom = style.optJSONObject("bottomTabBar");
            if (bottom != null) {
                this.bottomBg = bottom.optString("bg", this.bottomBg);
                this.submitText = bottom.optString("sendText", this.submitText);
                this.submitBgColor = bottom.optString("sendBgColor", this.submitBgColor);
            }
        }

        JSONObject alert = context.optJSONObject("alert");
        if (alert != null) {
            maxHint = alert.optString("content", maxHint);
        }

        // This overwrites the field initializer, and a missing key again yields true.
        isShowOriginal = context.optBoolean("isShowOriginal", true);

        type = context.optString("type", "all");
        max = context.optInt("max", 9);
    }

    public int getMax() {
        return max;
    }

    public String getBg() {
        return bg;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getCheckedColor() {
        return checkedColor;
    }

    public String getCheckedTextColor() {
        return checkedTextColor;
    }

    public String getNavBg() {
        return navBg;
    }

    public String getBottomBg() {
        return bottomBg;
    }

    public String getSubmitText() {
        return submitText;
    }

    public String getSubmitBgColor() {
        return submitBgColor;
    }

    public String getType() {
        return type;
    }

    public String getMaxHint() {
        return maxHint;
    }

    public boolean isShowOriginal() {
        return isShowOriginal;
    }
}
