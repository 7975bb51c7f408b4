// Stand-in for APICloud selector's SelectorHelper: its text and style settings, the image engine, the Builder of
// the selector screen's Intent and the reading of that screen's result.
package net.apicloud.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import net.apicloud.selector.data.Media;
import net.apicloud.selector.data.MediaType;
import net.apicloud.selector.data.SelectorParams;
import net.apicloud.selector.engines.ImageEngine;
import net.apicloud.selector.uis.SelectorActivity;

import java.util.List;

public class SelectorHelper {
    public static final String PARAMS = "selector.params";
    public static final String MEDIAS = "selector.medias";
    public static final String ORIGINAL = "selector.original";
    public static ImageEngine imageEngine;
    public static final TextEngine textEngine = new TextEngine();
    public static final StyleEngine styleEngine = new StyleEngine();

    private final SelectorParams params;

    private SelectorHelper(SelectorParams params) {
        this.params = params;
    }

    public static void init(ImageEngine engine) {
        imageEngine = engine;
    }

    public Intent getIntent(Activity activity) {
        return new Intent(activity, SelectorActivity.class).putExtra(PARAMS, params);
    }

    @SuppressWarnings("unchecked")
    public static List<Media> getMediaDataFromIntent(Intent data) {
        return (List<Media>) data.getSerializableExtra(MEDIAS);
    }

    public static boolean getMediaIsOriginalImage(Intent data) {
        return data.getBooleanExtra(ORIGINAL, false);
    }

    public static class Builder {
        private final SelectorParams params = new SelectorParams();

        public Builder setChooseSize(int chooseSize) {
            params.chooseSize = chooseSize;
            return this;
        }

        public Builder setMediaType(MediaType mediaType) {
            params.mediaType = mediaType;
            return this;
        }

        public Builder setStyle(int style) {
            params.style = style;
            return this;
        }

        public SelectorHelper build() {
            return new SelectorHelper(params);
        }
    }

    public static class TextEngine {
        public String submitText = "Send";
        private String maxHint = "You can choose at most * items";

        public void setSubmitText(String submitText) {
            this.submitText = submitText;
        }

        public void setMaxHint(String maxHint) {
            this.maxHint = maxHint;
        }

        /** The hint with its "*" replaced by the number. */
        public String alreadyMaxCount(Context context, int max) {
            return maxHint.replace("*", String.valueOf(max));
        }
    }

    public static class StyleEngine {
        public int bg = Color.BLACK;
        public int textColor = Color.WHITE;
        public int selectColor = Color.GREEN;
        public int selectTextColor = Color.WHITE;
        public int submitBg = Color.GREEN;
        public int navBg = Color.DKGRAY;
        public int bottomBg = Color.DKGRAY;
        public boolean showOriginal = true;

        public void setBg(String color) {
            bg = Color.parseColor(color);
        }

        public void setTextColor(String color) {
            textColor = Color.parseColor(color);
        }

        public void setSelectStyle(Context context, String color) {
            selectColor = Color.parseColor(color);
        }

        public void setSelectTextColor(String color) {
            selectTextColor = Color.parseColor(color);
        }

        public void setSubmitBgStyle(String color) {
            submitBg = Color.parseColor(color);
        }

        public void setNavBgColor(String color) {
            navBg = Color.parseColor(color);
        }

        public void setBottomBgColor(String color) {
            bottomBg = Color.parseColor(color);
        }

        public void isShowOriginal(boolean showOriginal) {
            this.showOriginal = showOriginal;
        }
    }
}
