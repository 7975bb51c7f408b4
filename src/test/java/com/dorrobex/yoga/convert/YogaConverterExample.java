package com.dorrobex.yoga.convert;

import static com.dorrobex.yoga.convert.YogaConverter.*;

import org.junit.Test;

// Prints the Yoga enums for codes (-Dcodes) and the values parsed from strings (-Dvalues), comma-separated.
public class YogaConverterExample {

    @Test
    public void run() {
        for (String s : System.getProperty("codes", "0,1,2,3,9").split(",")) {
            int c = Integer.parseInt(s.trim());
            System.out.println(c + ": wrap " + intToWrap(c) + ", alignSelf " + intToAlignSelf(c)
                    + ", alignItems " + alignItemsFromInt(c) + ", justify " + justifyFromInt(c)
                    + ", alignContent " + alignContentFromInt(c) + ", edge " + edgeFromInt(c)
                    + ", position " + positionFromInt(c) + ", overflow " + overflowFromInt(c)
                    + ", display " + displayFromInt(c) + ", direction " + flexDirectionFromInt(c));
        }
        for (String s : System.getProperty("values", "12,12px,50%,auto,,undefined,12em").split(",", -1)) {
            try {
                System.out.println("'" + s + "' -> " + parseYogaValue(s));
            } catch (NumberFormatException e) {
                System.out.println("'" + s + "' -> not a value: " + e.getMessage());
            }
        }
    }
}
