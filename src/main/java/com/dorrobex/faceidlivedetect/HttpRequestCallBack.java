package com.dorrobex.faceidlivedetect;

import com.megvii.meglive_sdk.network.HttpCallback;

public interface HttpRequestCallBack extends HttpCallback {
}
