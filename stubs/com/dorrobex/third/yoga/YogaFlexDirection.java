// Stand-in for the Yoga layout library's YogaFlexDirection (outside code, not served under this name):
// only the constants YogaConverter uses.
package com.dorrobex.third.yoga;

public enum YogaFlexDirection {
    COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE
}
