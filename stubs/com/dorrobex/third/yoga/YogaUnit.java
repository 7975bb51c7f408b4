// Stand-in for the Yoga layout library's YogaUnit (outside code, not served under this name):
// the kind of a YogaValue.
package com.dorrobex.third.yoga;

public enum YogaUnit {
    UNDEFINED, POINT, PERCENT, AUTO
}
