package com.megvii.meglive_sdk.listener;

public interface ImageCallBack {
    void onImageCallBack(String image);
}
