package com.megvii.meglive_sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MegLiveManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private List<String> preDetect(String token) {
        MegLiveManager.getInstance().preDetect(app, token, "en", "https://api.megvii.com", new PreCallback() {
            @Override
            public void onPreStart() {
                calls.add("start");
            }

            @Override
            public void onPreFinish(String token, int errorCode, String message) {
                calls.add(errorCode + " " + message);
            }
        });
        return calls;
    }

    private DetectCallback recorder() {
        return new DetectCallback() {
            @Override
            public void onDetectFinish(String token, int errorCode, String message, String data) {
                calls.add(errorCode + " " + message);
            }
        };
    }

    @Test
    public void preDetectEndsAtTheModelCheck() {
        MegLiveManager.getInstance().setManifestPack(app, app.getPackageName());
        assertEquals(List.of("start", ResultCode.ILLEGAL_PARAMETER.code + " ILLEGAL_PARAMETER:faceidmodel"), preDetect("8f1e2d3c4b5a69788f1e2d3c4b5a6978"));
    }

    @Test
    public void emptyTokenIsRefused() {
        assertEquals(List.of("start", ResultCode.ILLEGAL_PARAMETER.code + " ILLEGAL_PARAMETER:token"), preDetect(""));
    }

    @Test
    public void startDetectAfterARefusedInitStartsNoScreen() {
        preDetect("token-of-mine");
        PreferenceUtil.put(app, "megvii_liveness_config", "{\"liveness_type\":1}");
        calls.clear();
        MegLiveManager.getInstance().startDetect(recorder());
        assertEquals(List.of(ResultCode.AUTHENTICATION_FAIL.code + " AUTHENTICATION_FAIL"), calls);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(LivenessSdk.isDetecting);
    }

    @Test
    public void secondStartDetectWhileOneRunsIsRefused() {
        preDetect("token-of-mine");
        LivenessSdk.isDetecting = true;
        try {
            calls.clear();
            MegLiveManager.getInstance().startDetect(recorder());
            assertEquals(List.of(ResultCode.REQUEST_FREQUENTLY.code + " REQUEST_FREQUENTLY"), calls);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            LivenessSdk.isDetecting = false;
        }
    }

    @Test
    public void verticalCheckTypeKeepsZeroToTwo() {
        LivenessSdk sdk = LivenessSdk.getInstance();
        sdk.setVerticalCheckType(2);
        assertEquals(2, sdk.verticalCheckType);
        sdk.setVerticalCheckType(3);
        assertEquals(0, sdk.verticalCheckType);
        sdk.setVerticalCheckType(1);
        sdk.setVerticalCheckType(-1);
        assertEquals(0, sdk.verticalCheckType);
    }
}
