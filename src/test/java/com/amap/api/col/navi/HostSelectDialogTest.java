package com.amap.api.col.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import apicloud.ApiCloudHostExample;

import com.amap.api.navi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostSelectDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startChecksChosenHostAndExitStops() throws Exception {
        HostSelectDialog dialog = new HostSelectDialog(activity);
        dialog.show();
        ((Spinner) dialog.findViewById(R.id.spDwon)).setSelection(1);
        dialog.findViewById(R.id.start).performClick();
        TextView info = dialog.findViewById(R.id.network_Info);
        for (int i = 0; i < 1500 && !info.getText().toString().endsWith("finished\n"); i++) {
            ApiCloudHostExample.run(20);
        }
        String text = info.getText().toString();
        assertTrue(text, text.matches("Checking restsdk.amap.com\n(DNS: .*\n|Connect .*: (ok|unreachable).*\n)+Check finished\n"));
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());

        dialog = new HostSelectDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.start).performClick();
        dialog.findViewById(R.id.exit).performClick();
        ApiCloudHostExample.run(300);
        assertFalse(dialog.isShowing());
        assertEquals("", ((TextView) dialog.findViewById(R.id.network_Info)).getText().toString());
    }
}
