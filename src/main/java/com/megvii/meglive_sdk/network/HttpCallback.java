package com.megvii.meglive_sdk.network;

public interface HttpCallback {
    void onSuccess(String body);

    // statusCode 0: no answer came (connection failure)
    void onFailure(int statusCode, byte[] body);
}
