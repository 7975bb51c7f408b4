// Stand-in for the APICloud engine's UZUtility (a host program, not rebuilt): the two helpers the modules call.
package com.uzmap.pkg.uzkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import java.io.File;

public class UZUtility {

    public static Bitmap getLocalImage(String path) {
        // an unreadable file is no image (Robolectric's legacy BitmapFactory would make one up)
        return path == null || !new File(path).canRead() ? null : BitmapFactory.decodeFile(path);
    }

    /** "auto" is wrap-content; "12" and "12px" are 12 pixels; anything else is 0. */
    public static int parseCssPixel(String value) {
        if (value == null) {
            return 0;
        }
        if ("auto".equals(value)) {
            return RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        try {
            return Integer.parseInt(value.endsWith("px") ? value.substring(0, value.length() - 2) : value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
