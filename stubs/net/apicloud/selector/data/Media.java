// Stand-in for APICloud selector's Media: one picture or video of the device's media store.
package net.apicloud.selector.data;

import android.net.Uri;

import java.io.Serializable;

public class Media implements Serializable {
    private final String uri;
    private final String path;
    private final String mimeType;
    private final long size;
    private final long dateTaken;
    /** The number it was chosen as, 0 when not chosen. */
    public int chooseIndex;

    public Media(String uri, String path, String mimeType, long size, long dateTaken) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.dateTaken = dateTaken;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDateTaken() {
        return dateTaken;
    }
}
