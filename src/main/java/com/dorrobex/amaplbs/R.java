package com.dorrobex.amaplbs;

public final class R {
    private R() {
    }
}
