// Stand-in for the Yoga layout library's YogaWrap (outside code, not served under this name):
// only the constants YogaConverter uses.
package com.dorrobex.third.yoga;

public enum YogaWrap {
    NO_WRAP, WRAP, WRAP_REVERSE
}
