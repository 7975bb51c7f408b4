// Stand-in for the APICloud engine's UZModule base class (a host program, not rebuilt):
// only the members the project's modules call.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

public class UZModule {
    protected final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
    }

    public Context context() {
        return mWebView.getActivity();
    }

    public Activity activity() {
        return mWebView.getActivity();
    }

    public String makeRealPath(String path) {
        return realPath(context(), path);
    }

    /** fs:// and cache:// map onto the app's storage folders, widget:// onto its widget folder; plain paths stay. */
    static String realPath(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("fs://")) {
            return new File(context.getFilesDir(), "fs") + File.separator + path.substring(5);
        }
        if (path.startsWith("cache://")) {
            return context.getCacheDir() + File.separator + path.substring(8);
        }
        if (path.startsWith("widget://")) {
            return new File(context.getFilesDir(), "widget") + File.separator + path.substring(9);
        }
        return path;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mWebView.setResultReceiver(this);
        activity().startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onClean() {
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        mWebView.getWindow().addView(view, params);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        mWebView.getWindow().removeView(view);
    }
}
