package com.megvii.meglive_sdk.util;

// The tips the detection screens show, in the language the screen was started with
public final class ActionTips {
    public static String language;
    private static final String[] ZH = {"请将正脸移入框内", "请保持不动", "请正对屏幕"};
    private static final String[] EN = {"Move your face into the frame", "Hold still", "Face the screen"};

    public static String get(int index) {
        return ("en".equals(language) ? EN : ZH)[index];
    }
}
