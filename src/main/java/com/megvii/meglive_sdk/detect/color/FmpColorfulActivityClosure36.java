package com.megvii.meglive_sdk.detect.color;

import com.megvii.meglive_sdk.media.muxer.VideoMuxer;
import com.megvii.meglive_sdk.util.FrameRotator;
import com.megvii.meglive_sdk.util.Logger;

final class FmpColorfulActivityClosure36 implements Runnable {
    private final FmpColorfulActivity activity;
    private final byte[] data;

    FmpColorfulActivityClosure36(FmpColorfulActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        if (!this.activity.recordFirstVideo) {
            return;
        }
        if (FmpColorfulActivity.useMediaRecorder()) {
            if (!this.activity.firstVideoStarted) {
                this.activity.firstVideoStarted = this.activity.startFirstRecorder();
            }
        } else {
            // 确保 mIMediaMuxer 只生成一个
            if (!this.activity.firstVideoStarted) {
                Logger.log("test", "mIMediaMuxer init...");
                this.activity.mediaMuxer = new VideoMuxer(this.activity);
                this.activity.mediaMuxer.start();
                this.activity.videoStartTime = System.currentTimeMillis();
            }
            this.activity.mediaMuxer
                    .writeFrame(FrameRotator.rotate(data, this.activity.cameraParams.previewWidth, this.activity.cameraParams.previewHeight, 360 - this.activity.cameraParams.displayOrientation));
            this.activity.firstVideoStarted = true;
        }
    }
}
