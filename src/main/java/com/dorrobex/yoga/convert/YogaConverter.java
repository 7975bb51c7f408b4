/*
 * Converts the integer codes used for layout properties into yoga enum values, plus one reverse
 * conversion for position type and two helpers for parsing values. Each `switch` maps unknown
 * codes to a fixed fallback, so no input throws; the one exception is a null argument to
 * `positionTypeToInt`. The same number can mean different things in different properties, so each
 * property must use its own method.
 */
package com.dorrobex.yoga.convert;

import com.dorrobex.third.yoga.YogaAlign;
import com.dorrobex.third.yoga.YogaDisplay;
import com.dorrobex.third.yoga.YogaEdge;
import com.dorrobex.third.yoga.YogaFlexDirection;
import com.dorrobex.third.yoga.YogaJustify;
import com.dorrobex.third.yoga.YogaOverflow;
import com.dorrobex.third.yoga.YogaPositionType;
import com.dorrobex.third.yoga.YogaValue;
import com.dorrobex.third.yoga.YogaWrap;

public class YogaConverter {

    /**
     * For example, 1 gives WRAP and 2 gives WRAP_REVERSE, while 0, 7 or -3 all fall back to
     * NO_WRAP.
     */
    public static YogaWrap intToWrap(int c) {
        switch (c) {
            case 1:
                return YogaWrap.WRAP;
            case 2:
                return YogaWrap.WRAP_REVERSE;
            default:
                return YogaWrap.NO_WRAP;
        }
    }

    /**
     * Only -1, 1, 2 and 4 are mapped, so 0, 3 and 5 all give FLEX_START. Here -1 means AUTO,
     * unlike `alignItemsFromInt`, where AUTO is 5.
     */
    public static final YogaAlign intToAlignSelf(int c) {
        switch (c) {
            case -1:
                return YogaAlign.AUTO;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 4:
                return YogaAlign.STRETCH;
            default:
                return YogaAlign.FLEX_START;
        }
    }

    /**
     * The codes run 0 to 5, with 3 meaning BASELINE and 5 meaning AUTO; anything outside that
     * range falls back to FLEX_START.
     */
    public static YogaAlign alignItemsFromInt(int c) {
        switch (c) {
            case 0:
                return YogaAlign.FLEX_START;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 3:
                return YogaAlign.BASELINE;
            case 4:
                return YogaAlign.STRETCH;
            case 5:
                return YogaAlign.AUTO;
            default:
                return YogaAlign.FLEX_START;
        }
    }

    /**
     * Codes 0 to 5 follow the yoga justify order up to SPACE_EVENLY; any other value gives
     * FLEX_START.
     */
    public static YogaJustify justifyFromInt(int c) {
        switch (c) {
            case 0:
                return YogaJustify.FLEX_START;
            case 1:
                return YogaJustify.FLEX_END;
            case 2:
                return YogaJustify.CENTER;
            case 3:
                return YogaJustify.SPACE_BETWEEN;
            case 4:
                return YogaJustify.SPACE_AROUND;
            case 5:
                return YogaJustify.SPACE_EVENLY;
            default:
                return YogaJustify.FLEX_START;
        }
    }

    /**
     * Uses a different scale from `alignItemsFromInt`: here 3 means SPACE_BETWEEN and 5 means
     * STRETCH, while in `alignItemsFromInt` they mean BASELINE and AUTO. Unknown codes share the
     * FLEX_START branch with 0.
     */
    public static YogaAlign alignContentFromInt(int c) {
        switch (c) {
            case 0:
            default:
                return YogaAlign.FLEX_START;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 3:
                return YogaAlign.SPACE_BETWEEN;
            case 4:
                return YogaAlign.SPACE_AROUND;
            case 5:
                return YogaAlign.STRETCH;
            case 6:
                return YogaAlign.AUTO;
        }
    }

    /**
     * Codes 0 to 7 name single edges or axis pairs; 8, -1 or any other value means ALL edges.
     */
    public static YogaEdge edgeFromInt(int c) {
        switch (c) {
            case 0:
                return YogaEdge.LEFT;
            case 1:
                return YogaEdge.TOP;
            case 2:
                return YogaEdge.RIGHT;
            case 3:
                return YogaEdge.BOTTOM;
            case 4:
                return YogaEdge.START;
            case 5:
                return YogaEdge.END;
            case 6:
                return YogaEdge.HORIZONTAL;
            case 7:
                return YogaEdge.VERTICAL;
            default:
                return YogaEdge.ALL;
        }
    }

    /**
     * Inverse of `positionFromInt`, so STATIC→0→STATIC and ABSOLUTE→2→ABSOLUTE round-trip. A null
     * type throws a NullPointerException at the `switch`.
     */
    public static final int positionTypeToInt(YogaPositionType type) {
        int pos;
        switch (type) {
            case STATIC:
                pos = 0;
                break;
            case RELATIVE:
            default:
                pos = 1;
                break;
            case ABSOLUTE:
                pos = 2;
                break;
        }
        return pos;
    }

    /**
     * Only 0 and 2 are mapped, so any other code, including 1, gives RELATIVE.
     */
    public static final YogaPositionType positionFromInt(int p) {
        switch (p) {
            case 0:
                return YogaPositionType.STATIC;
            case 2:
                return YogaPositionType.ABSOLUTE;
            default:
                return YogaPositionType.RELATIVE;
        }
    }

    /**
     * 1 gives HIDDEN and 2 gives SCROLL; every other code gives VISIBLE.
     */
    public static final YogaOverflow overflowFromInt(int p) {
        switch (p) {
            case 1:
                return YogaOverflow.HIDDEN;
            case 2:
                return YogaOverflow.SCROLL;
            default:
                return YogaOverflow.VISIBLE;
        }
    }

    /**
     * Only code 1 hides the node; every other code, including 0, gives FLEX.
     */
    public static final YogaDisplay displayFromInt(int p) {
        switch (p) {
            case 0:
            default:
                return YogaDisplay.FLEX;
            case 1:
                return YogaDisplay.NONE;
        }
    }

    /**
     * Code 2 has no case of its own and shares the default, so both 2 and an unknown value such as
     * 9 give COLUMN.
     */
    public static YogaFlexDirection flexDirectionFromInt(int p) {
        switch (p) {
            case 0:
                return YogaFlexDirection.ROW;
            case 1:
                return YogaFlexDirection.ROW_REVERSE;
            case 3:
                return YogaFlexDirection.COLUMN_REVERSE;
            default:
                return YogaFlexDirection.COLUMN;
        }
    }

    /**
     * Returns only the numeric field of the parsed value, so the unit carried by the `YogaValue`
     * is lost.
     */
    public static float parseFloatValue(String text) {
        YogaValue value = YogaValue.parse(text);
        return value.value;
    }

    public static YogaValue parseYogaValue(String text) {
        return YogaValue.parse(text);
    }
}
