package com.megvii.meglive_sdk.data;

public final class LivenessConfig {
    public int livenessType;
}
