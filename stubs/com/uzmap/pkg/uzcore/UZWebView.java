// Stand-in for the APICloud engine's UZWebView (a host program, not rebuilt): it holds the Activity the
// modules run in, the window their views are inserted into, and routes activity results back to a module.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

public class UZWebView {
    private final Activity activity;
    private RelativeLayout window;
    private UZModule resultReceiver;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getWindow() {
        if (window == null) {
            window = new RelativeLayout(activity);
            activity.setContentView(window);
        }
        return window;
    }

    public void setResultReceiver(UZModule module) {
        resultReceiver = module;
    }

    /** The host's Activity relays its onActivityResult here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultReceiver != null) {
            resultReceiver.onActivityResult(requestCode, resultCode, data);
        }
    }
}
