package com.megvii.meglive_sdk.detect.color;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.action.fmp.liveness.lib.api.FlashFacade;
import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.detect.LivenessScreen;
import com.megvii.meglive_sdk.media.muxer.VideoMuxer;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.util.CacheStore;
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
        circleAnimator.addUpdateListener(new FmpColorfulActivityClosure11(this));
        circleAnimator.addListener(new FmpColorfulActivityClosure13(this));
        delayedAnimator = ObjectAnimator.ofFloat(tipsText, "alpha", 1F, 0F).setDuration(500L);
        delayedAnimator.addListener(new FmpColorfulActivityClosure19(this));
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

    static void access$14400(FmpColorfulActivity activity) {
        activity.nextRound();
    }

    static void access$14500(FmpColorfulActivity activity) {
        activity.resetTips();
    }

    static void access$10700(FmpColorfulActivity activity, String tip) {
        activity.showTips(tip);
    }

    static void access$7500(FmpColorfulActivity activity) {
        activity.startColorful();
    }

    // a tip shows a while, then fades (closure 20 starts the fade, closure 19 follows its end)
    private void showTips(String tip) {
        tipsText.setText(tip);
        handler.postDelayed(new FmpColorfulActivityClosure20(this), 1500L);
    }

    private void resetTips() {
        tipsText.setAlpha(1F);
    }

    private void showStep(int step) {
        currentStep = step;
        handler.post(new FmpColorfulActivityClosure4(this, step));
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
        handler.post(new FmpColorfulActivityClosure6(this));
        FlashFacade.getInstance().stopDetect();
        end(ResultCode.LIVENESS_FINISH, FlashFacade.getInstance().getDeltaInfo("", false, "", "", null, null));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isFinishing()) {
            return;
        }
        recordHandler.post(new FmpColorfulActivityClosure36(this, data));
        recordHandler.post(new FmpColorfulActivityClosure37(this, data));
        if (circleNearFull && FlashFacade.getInstance().detect(data, cameraParams.previewWidth, cameraParams.previewHeight,
                360 - cameraParams.displayOrientation, false, 1F, true).detectFailedType != 0) {
            end(ResultCode.LIVENESS_UNKNOWN_ERROR, null);
        }
    }

    // MediaMuxer came with Android 4.3 (API 18); before it the videos are recorded with MediaRecorder
    static boolean useMediaRecorder() {
        return Build.VERSION.SDK_INT < 18;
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
}
