package com.megvii.meglive_sdk.detect.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.detect.LivenessScreen;
import com.megvii.meglive_sdk.detect.action.ActionLivenessActivity;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LivenessScreensTest {
    // bytes of one NV21 frame of the preview Robolectric's camera gives (640x480)
    private static final int FRAME_BYTES = 640 * 480 * 3 / 2;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> deltas = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private int framesGiven;

    /** The device's part: a front camera, and an H.264 encoder (here it passes the frames through) sized for its preview. */
    @Before
    public void setUp() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        ShadowChoreographer.setPaused(true);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in);
                    }
                }));
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : started) {
            screen.destroy();
        }
    }

    // The screen of this platform and type, started directly behind the checks (init ends at the model check here),
    // as startDetect would start it after a passed init: the same extras, the same callback
    private Activity start(int platform, int type) throws Exception {
        MegLiveManager.getInstance().preDetect(app, "token-of-mine", "en", "https://api.megvii.com", null);
        PreferenceUtil.put(app, "megvii_liveness_platform", platform);
        PreferenceUtil.put(app, "megvii_liveness_config", "{\"liveness_type\":" + type + "}");
        LivenessSdk.getInstance().detectCallback = new DetectCallback() {
            @Override
            public void onDetectFinish(String token, int errorCode, String message, String data) {
                codes.add(errorCode);
                deltas.add(data);
            }
        };
        LivenessSdk.getInstance().startLivenessActivity();
        return next();
    }

    private Activity next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        started.add(screen);
        return screen.get();
    }

    // the preview surface comes up, then the camera gives a frame every 100 ms until the screen ends or 20 s pass
    private void preview(LivenessScreen screen) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.megvii_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        byte[] frame = new byte[screen.cameraParams.previewWidth * screen.cameraParams.previewHeight * 3 / 2];
        for (framesGiven = 0; framesGiven < 200 && !screen.isFinishing(); framesGiven++) {
            shadowOf(screen.cameraParams.camera).invokePreviewCallback(frame);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    // the screen ended with LIVENESS_FINISH and the delta of the frames the detector saw, of the preview's size
    private JSONObject assertFinished(LivenessScreen screen) throws Exception {
        assertEquals(List.of(ResultCode.LIVENESS_FINISH.code), codes);
        assertTrue(screen.isFinishing());
        JSONObject delta = new JSONObject(deltas.get(0));
        assertEquals(screen.cameraParams.previewWidth + "x" + screen.cameraParams.previewHeight, delta.get("width") + "x" + delta.get("height"));
        return delta;
    }

    @Test
    public void silentScreenEndsOnceItsDetectorHasSeenEnoughFrames() throws Exception {
        LivenessScreen screen = (LivenessScreen) start(1, 1);
        preview(screen);
        assertEquals(10, assertFinished(screen).getInt("frames"));
        assertEquals(10, framesGiven);
    }

    @Test
    public void actionScreenEndsOnceItsDetectorHasSeenEnoughFrames() throws Exception {
        LivenessScreen screen = (LivenessScreen) start(1, 2);
        preview(screen);
        assertEquals("action 10", assertFinished(screen).getString("detector") + " " + framesGiven);
    }

    // tips "face the screen", "hold still", then four rounds of the circle; only frames near its full size are
    // detected; rounds 1-2 and 3-4 are recorded to two videos
    @Test
    public void colorfulScreenRunsItsTipsAndRoundsThenEnds() throws Exception {
        FmpColorfulActivity screen = (FmpColorfulActivity) start(1, 3);
        assertEquals(ActionTips.get(0), screen.tipsText.getText().toString());
        preview(screen);
        int detected = assertFinished(screen).getInt("frames");
        assertEquals(ActionTips.get(1), screen.tipsText.getText().toString());
        assertEquals("4 2", screen.circleRound + " " + screen.currentStep);
        assertTrue(detected + " of " + framesGiven, detected > 4 && detected < framesGiven / 2);
        assertTrue(framesGiven > 90);
        started.get(0).destroy();
        started.clear();
        File[] videos = app.getCacheDir().listFiles();
        assertEquals(2, videos.length);
        for (File video : videos) {
            assertTrue(video.getName(), video.getName().startsWith("megvii_liveness_") && video.length() >= 30 * FRAME_BYTES);
        }
    }

    @Test
    public void grantScreenHandsOnToTheScreenOfTheType() throws Exception {
        assertTrue(start(2, 2).isFinishing());
        assertEquals(ActionLivenessActivity.class, next().getClass());
    }

    @Test
    public void grantScreenRefusesAnUnknownType() throws Exception {
        Activity grant = start(2, 9);
        assertEquals(List.of(ResultCode.ILLEGAL_PARAMETER.code), codes);
        assertTrue(grant.isFinishing());
    }
}
