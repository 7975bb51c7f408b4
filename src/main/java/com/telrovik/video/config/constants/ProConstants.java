package com.telrovik.video.config.constants;

public class ProConstants {
    /** The record cache: recorded videos and their covers. */
    public static final String AP_VIDEO_RECORD_PATH = "zySmallVideo_record";
}
