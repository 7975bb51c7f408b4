// Stand-in for APICloud selector's ImageEngine: how the selector's views load a picture (the host supplies it).
package net.apicloud.selector.engines;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(ImageView imageView, Uri uri);
}
