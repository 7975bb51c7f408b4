// Stands in for the detector state behind a handle of Megvii's native liveness detectors (libMegActionFmpJni), which
// can't be had: a plain stand-in that counts the preview frames a handle is given and keeps the size and bytes of the
// last one; it reaches its end step once it has seen FRAMES_NEEDED frames. No face is looked at.
package com.megvii.action.fmp.liveness.lib.jni;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DetectorHandle {
    // frames a detector sees before it reports its end step (3)
    static final int FRAMES_NEEDED = 10;
    private static final Map<Long, DetectorHandle> handles = new HashMap<>();
    private static long lastHandle;

    private final String kind;
    private int frames;
    private int width;
    private int height;
    private byte[] lastFrame;

    private DetectorHandle(String kind) {
        this.kind = kind;
    }

    static synchronized long create(String kind) {
        handles.put(++lastHandle, new DetectorHandle(kind));
        return lastHandle;
    }

    static synchronized DetectorHandle get(long handle) {
        return handles.get(handle);
    }

    static synchronized void release(long handle) {
        handles.remove(handle);
    }

    synchronized void see(byte[] image, int width, int height) {
        frames++;
        this.width = width;
        this.height = height;
        lastFrame = image.clone();
    }

    synchronized int step() {
        return frames >= FRAMES_NEEDED ? 3 : 1;
    }

    synchronized float progress() {
        return Math.min(1F, frames / (float) FRAMES_NEEDED);
    }

    synchronized byte[] bestImage() {
        return lastFrame;
    }

    synchronized String delta() {
        try {
            return new JSONObject().put("detector", kind).put("frames", frames).put("width", width).put("height", height)
                    .put("lastFrameHash", Arrays.hashCode(lastFrame)).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
