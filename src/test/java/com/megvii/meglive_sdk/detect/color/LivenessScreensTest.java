package com.megvii.meglive_sdk.detect.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.megvii.meglive_sdk.detect.action.ActionLivenessActivity;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivenessScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();

    // startDetect after an init (ended at the model check) with a config of this platform and liveness type
    private Activity start(int platform, int type) throws Exception {
        MegLiveManager.getInstance().preDetect(app, "token-of-mine", "en", "https://api.megvii.com", null);
        PreferenceUtil.put(app, "megvii_liveness_platform", platform);
        PreferenceUtil.put(app, "megvii_liveness_config", "{\"liveness_type\":" + type + "}");
        MegLiveManager.getInstance().startDetect(new DetectCallback() {
            @Override
            public void onDetectFinish(String token, int errorCode, String message, String data) {
                codes.add(errorCode);
            }
        });
        return next();
    }

    private Activity next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private void assertEnded(Activity screen, ResultCode result) {
        assertEquals(List.of(result.code), codes);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void silentScreenEndsAtItsDetector() throws Exception {
        assertEnded(start(1, 1), ResultCode.AUTHENTICATION_FAIL);
    }

    @Test
    public void actionScreenEndsAtItsDetector() throws Exception {
        assertEnded(start(1, 2), ResultCode.AUTHENTICATION_FAIL);
    }

    @Test
    public void colorfulScreenEndsAtItsDetector() throws Exception {
        assertEnded(start(1, 3), ResultCode.AUTHENTICATION_FAIL);
    }

    @Test
    public void grantScreenHandsOnToTheScreenOfTheType() throws Exception {
        assertTrue(start(2, 2).isFinishing());
        Activity screen = next();
        assertEquals(ActionLivenessActivity.class, screen.getClass());
        assertEnded(screen, ResultCode.AUTHENTICATION_FAIL);
    }

    @Test
    public void grantScreenRefusesAnUnknownType() throws Exception {
        assertEnded(start(2, 9), ResultCode.ILLEGAL_PARAMETER);
    }

    @Test
    public void circleIsNearFullPastFourFifthsOfItsFirstFourRounds() throws Exception {
        FmpColorfulActivity screen = (FmpColorfulActivity) start(1, 3);
        screen.circleAnimator.setCurrentFraction(0.9F);
        assertTrue(screen.circleNearFull);
        screen.circleAnimator.setCurrentFraction(0.7F);
        assertFalse(screen.circleNearFull);
        screen.circleRound = 4;
        screen.circleAnimator.setCurrentFraction(0.9F);
        assertFalse(screen.circleNearFull);
    }

    @Test
    public void secondTipsEndStartsTheColorfulStep() throws Exception {
        FmpColorfulActivity screen = (FmpColorfulActivity) start(1, 3);
        screen.delayedAnimator.end();
        assertEquals(ActionTips.get(2), screen.tipsText.getText().toString());
        assertFalse(screen.recordFirstVideo);
        screen.delayedAnimator.end();
        assertEquals(ActionTips.get(1), screen.tipsText.getText().toString());
        assertTrue(screen.recordFirstVideo);
        assertEquals(1, screen.currentStep);
    }
}
