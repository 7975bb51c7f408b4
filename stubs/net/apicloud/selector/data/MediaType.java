// Stand-in for APICloud selector's MediaType: which media a scan or the selector takes.
package net.apicloud.selector.data;

public enum MediaType {
    ALL, IMAGE, VIDEO;

    public boolean accepts(String mimeType) {
        return mimeType != null && (this != VIDEO && mimeType.startsWith("image/") || this != IMAGE && isVideo(mimeType));
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equals(mimeType);
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
