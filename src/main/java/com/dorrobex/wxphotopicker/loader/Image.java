package com.dorrobex.wxphotopicker.loader;

public class Image {
    private final String path;
    private final long time;
    private final long size;
    private final String mimeType;

    public Image(String path, long time, long size, String mimeType) {
        this.path = path;
        this.time = time;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }
}
