package com.evdavex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasyPermissionTest {
    static final String CAM = "android.permission.CAMERA", MIC = "android.permission.RECORD_AUDIO";
    static final String[] BOTH = {CAM, MIC};
    final Activity a = Robolectric.buildActivity(EasyPermissionExample.AskingActivity.class).setup().get();

    @Test
    public void allHeldAnswersAtOnce() {
        shadowOf(a.getApplication()).grantPermissions(BOTH);
        assertEquals("true", EasyPermissionExample.ask(a, BOTH));
    }

    @Test
    public void allGrantedAfterAsking() {
        assertEquals("asked[" + CAM + ", " + MIC + "]: true", EasyPermissionExample.ask(a, BOTH, BOTH));
    }

    @Test
    public void heldOneIsNotAskedAndMixedAnswerListsBoth() {
        shadowOf(a.getApplication()).grantPermissions(CAM);
        assertEquals("asked[" + MIC + "]: granted[" + CAM + "]denied[" + MIC + "]", EasyPermissionExample.ask(a, BOTH));
    }

    @Test
    public void allDenied() {
        assertEquals("asked[" + CAM + ", " + MIC + "]: false", EasyPermissionExample.ask(a, BOTH));
    }

    @Test
    public void answerFromTheSettingsScreenIsRechecked() {
        final StringBuilder heard = new StringBuilder();
        EasyPermission.requestPermissions(a, BOTH, new EasyPermission.PermissionCallback() {
            public void onReault(boolean bool) { heard.append(bool); }
        });
        shadowOf(a.getApplication()).grantPermissions(BOTH);
        assertTrue(EasyPermission.onActivityResult(30102, Activity.RESULT_OK, null));
        assertEquals("true", heard.toString());
    }

    @Test
    public void unknownCodeIsNotHandled() {
        assertFalse(EasyPermission.onRequestPermissionsResult(1, BOTH, new int[2]));
    }

    @Test
    public void hasPermissions() {
        shadowOf(a.getApplication()).grantPermissions(CAM);
        assertTrue(EasyPermission.hasPermissions(a, new String[] {CAM}));
        assertFalse(EasyPermission.hasPermissions(a, BOTH));
    }
}
