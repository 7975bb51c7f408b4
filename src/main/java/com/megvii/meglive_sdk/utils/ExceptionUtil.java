package com.megvii.meglive_sdk.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
