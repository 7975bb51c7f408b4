// Stand-in for the Yoga layout library's YogaEdge (outside code, not served under this name):
// only the constants YogaConverter uses.
package com.dorrobex.third.yoga;

public enum YogaEdge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL
}
