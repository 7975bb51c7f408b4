package com.evdavex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

// An Activity asks for permissions (-Dperms, comma-separated); the user grants 2, 1, then 0 of them.
@RunWith(RobolectricTestRunner.class)
public class EasyPermissionExample {
    public static class AskingActivity extends Activity {
        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
            EasyPermission.onRequestPermissionsResult(code, perms, results);
        }
    }

    // what the callback hears when the user grants `grants` of the permissions asked
    static String ask(Activity a, String[] perms, String... grants) {
        final StringBuilder heard = new StringBuilder();
        EasyPermission.requestPermissions(a, perms, new EasyPermission.PermissionCallback() {
            public void onGranted(List<String> p) { heard.append("granted" + p); }
            public void onDenied(List<String> p) { heard.append("denied" + p); }
            public void onReault(boolean bool) { heard.append(bool); }
        });
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked != null) {
            String[] p = asked.requestedPermissions;
            heard.append("asked" + Arrays.toString(p) + ": ");
            shadowOf(a.getApplication()).grantPermissions(grants);
            int[] results = new int[p.length];
            for (int i = 0; i < p.length; i++) {
                results[i] = a.checkSelfPermission(p[i]);
            }
            a.onRequestPermissionsResult(asked.requestCode, p, results);
        }
        return heard.toString();
    }

    @Test
    public void run() {
        String[] perms = System.getProperty("perms", "android.permission.CAMERA,android.permission.READ_CONTACTS").split(",");
        for (int n = 2; n >= 0; n--) {
            Activity a = Robolectric.buildActivity(AskingActivity.class).setup().get();
            shadowOf(a.getApplication()).denyPermissions(perms);
            System.out.println(ask(a, perms, Arrays.copyOf(perms, n)));
        }
        System.out.println("unknown code handled: " + EasyPermission.onRequestPermissionsResult(7, perms, new int[2]));
    }
}
