// Stand-in for the APICloud engine's UZModuleContext (a host program, not rebuilt): one JavaScript call,
// its JSON params and its callback. The engine hands success() to the page's callback; a host overrides it.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

public class UZModuleContext {
    private final UZWebView webView;
    private final JSONObject params;

    public UZModuleContext(UZWebView webView, JSONObject params) {
        this.webView = webView;
        this.params = params;
    }

    public String optString(String key) {
        return params.optString(key);
    }

    public String optString(String key, String defaultValue) {
        return params.optString(key, defaultValue);
    }

    public int optInt(String key) {
        return params.optInt(key);
    }

    public int optInt(String key, int defaultValue) {
        return params.optInt(key, defaultValue);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return params.optBoolean(key, defaultValue);
    }

    public JSONObject optJSONObject(String key) {
        return params.optJSONObject(key);
    }

    public Context getContext() {
        return webView.getActivity();
    }

    public String makeRealPath(String path) {
        return UZModule.realPath(getContext(), path);
    }

    public void success(JSONObject json, boolean delete) {
    }
}
