package com.megvii.meglive_sdk.detect.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.action.fmp.liveness.lib.api.FlashFacade;
import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.detect.LivenessScreen;
import com.megvii.meglive_sdk.media.muxer.VideoMuxer;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.util.FrameRotator;
import com.megvii.meglive_sdk.util.Logger;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;
import com.megvii.meglive_sdk.view.CircleView;

import java.io.File;

// The flash (colorful) liveness screen: three tips, then four rounds of the growing circle; the detector sees the frames
// while the circle is near full, and the frames are recorded to two videos (rounds 1-2 and 3-4)
public class FmpColorfulActivity extends LivenessScreen {
    CircleView circleView;
    float circleMaxRadius;
    int circleRound;
    boolean circleNearFull;
    ValueAnimator circleAnimator;
    TextView tipsText;
    int tipsEndCount;
    ValueAnimator delayedAnimator;
    ImageView stepImage;
    int currentStep;
    ImageView flashIcon;
    boolean recordFirstVideo;
    boolean firstVideoStarted;
    boolean recordSecondVideo;
    boolean secondVideoStarted;
    VideoMuxer mediaMuxer;
    long videoStartTime;
    private MediaRecorder mediaRecorder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Handler recordHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.megvii_colorful);
        circleView = (CircleView) findViewById(R.id.megvii_circle);
        tipsText = (TextView) findViewById(R.id.megvii_tips);
        stepImage = (ImageView) findViewById(R.id.megvii_step);
        flashIcon = (ImageView) findViewById(R.id.megvii_flash);
        ActionTips.language = getIntent().getStringExtra("language");
        circleMaxRadius = getResources().getDisplayMetrics().widthPixels / 3F;
        circleAnimator = ValueAnimator.ofFloat(0F, circleMaxRadius).setDuration(1500L);
        circleAnimator.addUpdateListener(new CircleUpdateListener(this));
        circleAnimator.addListener(new CircleEndListener(this));
        delayedAnimator = ObjectAnimator.ofFloat(tipsText, "alpha", 1F, 0F).setDuration(500L);
        delayedAnimator.addListener(new TipsFadeEndListener(this));
        if (!FlashFacade.getInstance().initialize((String) PreferenceUtil.get(this, "megvii_liveness_config", "{}"), 0, 0L, 0L, 0L, 0F, "", 0F, 0F, "",
                CacheStore.getEntry(this, 1), CacheStore.getEntry(this, 2), CacheStore.getEntry(this, 3), 0)) {
            end(ResultCode.AUTHENTICATION_FAIL, null);
        } else if (startCamera()) {
            HandlerThread recordThread = new HandlerThread("megvii_record");
            recordThread.start();
            recordHandler = new Handler(recordThread.getLooper());
            FlashFacade.getInstance().startDetect();
            showTips(ActionTips.get(0));
        }
    }

    // a tip shows a while, then fades (TipsFadeStarter starts the fade, TipsFadeEndListener follows its end)
    private void showTips(String tip) {
        tipsText.setText(tip);
        handler.postDelayed(new TipsFadeStarter(this), 1500L);
    }

    private void resetTips() {
        tipsText.setAlpha(1F);
    }

    private void showStep(int step) {
        currentStep = step;
        handler.post(new StepImageUpdater(this, step));
    }

    private void startColorful() {
        showStep(1);
        recordFirstVideo = true;
        circleAnimator.start();
    }

    private void nextRound() {
        circleRound++;
        if (circleRound == 2) {
            stopVideo();
            recordSecondVideo = true;
            showStep(2);
        }
        if (circleRound < 4) {
            circleAnimator.start();
            return;
        }
        stopVideo();
        handler.post(new FlashIconCloser(this));
        FlashFacade.getInstance().stopDetect();
        end(ResultCode.LIVENESS_FINISH, FlashFacade.getInstance().getDeltaInfo("", false, "", "", null, null));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isFinishing()) {
            return;
        }
        recordHandler.post(new FirstVideoWriter(this, data));
        recordHandler.post(new SecondVideoWriter(this, data));
        if (circleNearFull && FlashFacade.getInstance().detect(data, cameraParams.previewWidth, cameraParams.previewHeight,
                360 - cameraParams.displayOrientation, false, 1F, true).detectFailedType != 0) {
            end(ResultCode.LIVENESS_UNKNOWN_ERROR, null);
        }
    }

    // MediaMuxer came with Android 4.3 (API 18); before it the videos are recorded with MediaRecorder
    static boolean useMediaRecorder() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    boolean startFirstRecorder() {
        return startRecorder();
    }

    boolean startSecondRecorder() {
        return startRecorder();
    }

    private boolean startRecorder() {
        try {
            cameraParams.camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(cameraParams.camera);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOutputFile(new File(getCacheDir(), "megvii_liveness_" + System.currentTimeMillis() + ".mp4").getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            videoStartTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void stopVideo() {
        recordFirstVideo = false;
        recordSecondVideo = false;
        if (mediaMuxer != null) {
            mediaMuxer.stop();
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            cameraParams.camera.lock();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // without their listeners, the animations' ends start nothing more
        circleAnimator.removeAllListeners();
        circleAnimator.cancel();
        delayedAnimator.removeAllListeners();
        delayedAnimator.cancel();
        if (recordHandler != null) {
            recordHandler.getLooper().quit();
        }
        stopVideo();
        super.onDestroy();
        FlashFacade.getInstance().release();
    }

    static final class CircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final FmpColorfulActivity activity;

        CircleUpdateListener(FmpColorfulActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            float currentRadius = (Float) animation.getAnimatedValue();
            this.activity.circleView.setThreeCircleRadius(currentRadius);
            this.activity.circleView.setIsThreeStart(true);
            // near full once the radius passes 80% of the maximum
            if (currentRadius > this.activity.circleMaxRadius * 8.0F / 10.0F && this.activity.circleRound < 4) {
                this.activity.circleNearFull = true;
            } else {
                this.activity.circleNearFull = false;
            }
        }
    }

    static final class CircleEndListener extends AnimatorListenerAdapter {
        private final FmpColorfulActivity activity;

        CircleEndListener(FmpColorfulActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.activity.nextRound();
        }
    }

    static final class TipsFadeEndListener extends AnimatorListenerAdapter {
        private final FmpColorfulActivity activity;

        TipsFadeEndListener(FmpColorfulActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            activity.resetTips();
            activity.tipsEndCount++;
            if (activity.tipsEndCount == 1) {
                activity.showTips(ActionTips.get(2));  // 动作提示
            } else if (activity.tipsEndCount == 2) {
                activity.showTips(ActionTips.get(1));  // 动作提示
                activity.startColorful();
            }
        }
    }

    static final class TipsFadeStarter implements Runnable {
        private final FmpColorfulActivity activity;

        TipsFadeStarter(FmpColorfulActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            this.activity.delayedAnimator.start();
        }
    }

    static final class StepImageUpdater implements Runnable {
        private final FmpColorfulActivity activity;
        private final int target;

        StepImageUpdater(FmpColorfulActivity activity, int target) {
            this.activity = activity;
            this.target = target;
        }

        @Override
        public final void run() {
            this.activity.stepImage.setVisibility(this.target == this.activity.currentStep ? View.VISIBLE : View.GONE);
        }
    }

    static final class FlashIconCloser implements Runnable {
        private final FmpColorfulActivity activity;

        FlashIconCloser(FmpColorfulActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            Drawable drawable = this.activity.getResources().getDrawable(R.mipmap.icon_flash_close_white);
            this.activity.flashIcon.setImageDrawable(drawable);
        }
    }

    static final class FirstVideoWriter implements Runnable {
        private final FmpColorfulActivity activity;
        private final byte[] data;

        FirstVideoWriter(FmpColorfulActivity activity, byte[] data) {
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
                // 确保 mediaMuxer 只生成一个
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

    static final class SecondVideoWriter implements Runnable {
        private final FmpColorfulActivity activity;
        private final byte[] data;

        SecondVideoWriter(FmpColorfulActivity activity, byte[] data) {
            this.activity = activity;
            this.data = data;
        }

        @Override
        public final void run() {
            if (!this.activity.recordSecondVideo) {
                return;
            }
            if (FmpColorfulActivity.useMediaRecorder()) {
                if (!this.activity.secondVideoStarted) {
                    this.activity.secondVideoStarted = this.activity.startSecondRecorder();
                }
            } else {
                if (!this.activity.secondVideoStarted) {
                    Logger.log("test", "mIMediaMuxer init...");
                    this.activity.mediaMuxer = new VideoMuxer(this.activity);
                    this.activity.mediaMuxer.start();
                    this.activity.videoStartTime = System.currentTimeMillis();
                }
                this.activity.mediaMuxer
                        .writeFrame(FrameRotator.rotate(data, this.activity.cameraParams.previewWidth, this.activity.cameraParams.previewHeight, 360 - this.activity.cameraParams.displayOrientation));
                this.activity.secondVideoStarted = true;
            }
        }
    }
}
