package com.megvii.meglive_sdk.codec;

public interface ByteTransformer {
    byte[] transform(String key, byte[] data);
}
