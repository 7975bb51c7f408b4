// Stand-in for the Yoga layout library's YogaJustify (outside code, not served under this name):
// only the constants YogaConverter uses.
package com.dorrobex.third.yoga;

public enum YogaJustify {
    FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND, SPACE_EVENLY
}
