package com.dorrobex.yoga.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorrobex.yoga.convert.YogaConverter.*;

import com.dorrobex.third.yoga.*;

import org.junit.Test;

public class YogaConverterTest {

    @Test
    public void convertsCodesAndParsesValues() {
        assertEquals(YogaWrap.WRAP_REVERSE, intToWrap(2));
        assertEquals(YogaAlign.AUTO, intToAlignSelf(-1));
        assertEquals(YogaAlign.BASELINE, alignItemsFromInt(3));
        assertEquals(YogaJustify.SPACE_EVENLY, justifyFromInt(5));
        assertEquals(YogaAlign.SPACE_BETWEEN, alignContentFromInt(3));
        assertEquals(YogaEdge.VERTICAL, edgeFromInt(7));
        assertEquals(YogaPositionType.ABSOLUTE, positionFromInt(2));
        assertEquals(2, positionTypeToInt(YogaPositionType.ABSOLUTE));
        assertEquals(YogaOverflow.SCROLL, overflowFromInt(2));
        assertEquals(YogaDisplay.NONE, displayFromInt(1));
        assertEquals(YogaFlexDirection.ROW_REVERSE, flexDirectionFromInt(1));
        assertEquals(12f, parseFloatValue("12px"), 0);
        YogaValue percent = parseYogaValue("50%");
        assertEquals(50f, percent.value, 0);
        assertEquals(YogaUnit.PERCENT, percent.unit);
        assertEquals(YogaUnit.POINT, parseYogaValue("12").unit);
        assertEquals(YogaUnit.AUTO, parseYogaValue("auto").unit);
        assertEquals(YogaUnit.UNDEFINED, parseYogaValue("").unit);
        assertTrue(Float.isNaN(parseFloatValue("undefined")));
    }

    @Test
    public void unknownCodeGivesEachDefault() {
        assertEquals(YogaWrap.NO_WRAP, intToWrap(9));
        assertEquals(YogaAlign.FLEX_START, intToAlignSelf(9));
        assertEquals(YogaAlign.FLEX_START, alignItemsFromInt(9));
        assertEquals(YogaJustify.FLEX_START, justifyFromInt(9));
        assertEquals(YogaAlign.FLEX_START, alignContentFromInt(9));
        assertEquals(YogaEdge.ALL, edgeFromInt(9));
        assertEquals(YogaPositionType.RELATIVE, positionFromInt(9));
        assertEquals(YogaOverflow.VISIBLE, overflowFromInt(9));
        assertEquals(YogaDisplay.FLEX, displayFromInt(9));
        assertEquals(YogaFlexDirection.COLUMN, flexDirectionFromInt(9));
    }
}
