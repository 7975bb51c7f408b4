// Stand-in for APICloud selector's MediaView: one square cell of the grid, the media's picture (click type 1)
// and its check mark (click type 2) showing the choice number.
package net.apicloud.selector.uis.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.apicloud.selector.SelectorHelper;
import net.apicloud.selector.data.Media;

public class MediaView extends FrameLayout {
    private final ImageView image;
    private final TextView check;

    public interface OnMediaViewClickListener {
        void onMediaViewClicked(View media, int type, Media item, int position);
    }

    public MediaView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        check = new TextView(context);
        check.setGravity(Gravity.CENTER);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(check, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setMedia(final Media item, final int position, boolean showNumber, final OnMediaViewClickListener listener) {
        SelectorHelper.imageEngine.loadImage(image, item.getUri());
        SelectorHelper.StyleEngine style = SelectorHelper.styleEngine;
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(item.chooseIndex > 0 ? style.selectColor : 0x33000000);
        mark.setStroke(2, style.selectTextColor);
        check.setBackground(mark);
        check.setTextColor(style.selectTextColor);
        check.setText(item.chooseIndex > 0 && showNumber ? String.valueOf(item.chooseIndex) : "");
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMediaViewClicked(MediaView.this, 1, item, position);
            }
        });
        check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMediaViewClicked(MediaView.this, 2, item, position);
            }
        });
    }
}
