package com.megvii.meglive_sdk.utils;

public enum ResultCode {
    LIVENESS_FINISH(1000, "LIVENESS_FINISH"),
    ILLEGAL_PARAMETER(1001, "ILLEGAL_PARAMETER:%s"),
    MOBILE_PHONE_NOT_SUPPORT(1002, "MOBILE_PHONE_NOT_SUPPORT"),
    NETWORK_ERROR(1003, "NETWORK_ERROR"),
    REQUEST_FREQUENTLY(1004, "REQUEST_FREQUENTLY"),
    AUTHENTICATION_FAIL(1005, "AUTHENTICATION_FAIL"),
    LIVENESS_UNKNOWN_ERROR(1006, "LIVENESS_UNKNOWN_ERROR");

    public final int code;
    public final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
