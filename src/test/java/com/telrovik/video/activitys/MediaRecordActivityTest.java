package com.telrovik.video.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import apicloud.ApiCloudHostExample;

import com.telrovik.video.R;
import com.telrovik.video.config.constants.ProConstants;
import com.telrovik.video.utils.DevUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaRecordActivityTest {

    @Test
    public void aRecordingShorterThanTheMinimumIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaRecordActivity.class)
                .putExtra("MinRecordTime", 2).putExtra("MinTimeText", "too short");
        MediaRecordActivity screen = Robolectric.buildActivity(MediaRecordActivity.class, intent).setup().get();
        View record = screen.findViewById(R.id.amr_camera_igview);
        record.performClick();
        ApiCloudHostExample.run(1000);
        record.performClick();
        assertEquals("too short", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, new File(DevUtils.getCachePath(screen, ProConstants.AP_VIDEO_RECORD_PATH)).list().length);

        screen.findViewById(R.id.amr_back_igview).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
