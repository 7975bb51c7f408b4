package com.megvii.meglive_sdk.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class FrameRotatorTest {
    // a 4x2 NV21 frame: the luma rows 0..3 and 4..7, then the VU pairs (8,9) and (10,11)
    private static final byte[] FRAME = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    @Test
    public void turnsLumaAndChromaPairsClockwise() {
        assertArrayEquals(new byte[]{4, 0, 5, 1, 6, 2, 7, 3, 8, 9, 10, 11}, FrameRotator.rotate(FRAME, 4, 2, 90));
        assertArrayEquals(new byte[]{7, 6, 5, 4, 3, 2, 1, 0, 10, 11, 8, 9}, FrameRotator.rotate(FRAME, 4, 2, 180));
        assertArrayEquals(new byte[]{3, 7, 2, 6, 1, 5, 0, 4, 10, 11, 8, 9}, FrameRotator.rotate(FRAME, 4, 2, 270));
        assertArrayEquals(FRAME, FrameRotator.rotate(FRAME, 4, 2, 360));
    }
}
