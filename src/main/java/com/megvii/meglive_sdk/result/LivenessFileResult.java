package com.megvii.meglive_sdk.result;

public final class LivenessFileResult {
    private String livenessType;
    private LivenessFile[] livenessFiles;
    private int resultCode;

    public String getLivenessType() {
        return livenessType;
    }

    public void setLivenessType(String livenessType) {
        this.livenessType = livenessType;
    }

    public LivenessFile[] getLivenessFiles() {
        return livenessFiles;
    }

    public void setLivenessFiles(LivenessFile[] livenessFiles) {
        this.livenessFiles = livenessFiles;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
