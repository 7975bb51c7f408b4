package com.megvii.meglive_sdk.util;

// Turns an NV21 preview frame clockwise by 0, 90, 180 or 270 degrees (360 is 0)
public final class FrameRotator {
    public static byte[] rotate(byte[] nv21, int width, int height, int angle) {
        byte[] out = new byte[nv21.length];
        angle = angle % 360;
        turn(nv21, out, 0, width, height, 1, angle);
        turn(nv21, out, width * height, width / 2, height / 2, 2, angle);
        return out;
    }

    // a plane of w x h cells of size bytes (a luma byte or a VU pair) starting at offset
    private static void turn(byte[] src, byte[] dst, int offset, int w, int h, int size, int angle) {
        int outWidth = angle % 180 == 0 ? w : h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx = angle == 90 ? h - 1 - y : angle == 180 ? w - 1 - x : angle == 270 ? y : x;
                int ny = angle == 90 ? x : angle == 180 ? h - 1 - y : angle == 270 ? w - 1 - x : y;
                System.arraycopy(src, offset + (y * w + x) * size, dst, offset + (ny * outWidth + nx) * size, size);
            }
        }
    }
}
