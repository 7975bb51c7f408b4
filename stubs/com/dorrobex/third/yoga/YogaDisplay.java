// Stand-in for the Yoga layout library's YogaDisplay (outside code, not served under this name):
// only the constants YogaConverter uses.
package com.dorrobex.third.yoga;

public enum YogaDisplay {
    FLEX, NONE
}
