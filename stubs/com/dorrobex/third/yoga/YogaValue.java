// Stand-in for the Yoga layout library's YogaValue (outside code, not served under this name): a number with
// its unit, read from a layout string: "12" or "12px" (points), "50%", "auto", "" or "undefined".
package com.dorrobex.third.yoga;

public class YogaValue {
    public final float value;
    public final YogaUnit unit;

    public YogaValue(float value, YogaUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static YogaValue parse(String s) {
        s = s == null ? "" : s.trim();
        if (s.isEmpty() || s.equals("undefined")) {
            return new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
        }
        if (s.equals("auto")) {
            return new YogaValue(Float.NaN, YogaUnit.AUTO);
        }
        if (s.endsWith("%")) {
            return new YogaValue(Float.parseFloat(s.substring(0, s.length() - 1)), YogaUnit.PERCENT);
        }
        if (s.endsWith("px")) {
            s = s.substring(0, s.length() - 2);
        }
        return new YogaValue(Float.parseFloat(s), YogaUnit.POINT);
    }

    @Override
    public String toString() {
        switch (unit) {
            case POINT:
                return value + "pt";
            case PERCENT:
                return value + "%";
            default:
                return unit.name().toLowerCase();
        }
    }
}
