package com.megvii.meglive_sdk.listener;

public interface MirrorImageCallBack {
    void onMirrorImageCallBack(String image);
}
