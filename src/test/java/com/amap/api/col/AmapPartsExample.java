package com.amap.api.col;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import apicloud.ApiCloudHostExample;

import com.amap.api.col.l3ns.fz;
import com.amap.api.col.navi.HostSelectDialog;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviRouteGuideGroup;
import com.amap.api.navi.model.AMapNaviRouteGuideSegment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** fz's rows (texts, [icons], | lines) for a route, then HostSelectDialog's check of host -Dpick (default 0). */
@RunWith(RobolectricTestRunner.class)
public class AmapPartsExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(new fz(activity, Arrays.asList(new AMapNaviRouteGuideGroup(-1, "Office", 0, 0, Arrays.asList()),
                new AMapNaviRouteGuideGroup(42, "Ring Rd", 12345, 3, Arrays.asList(
                        new AMapNaviRouteGuideSegment(2, "Turn left"), new AMapNaviRouteGuideSegment(-7, null))),
                new AMapNaviRouteGuideGroup(-2, "Station", 0, 0, Arrays.asList()))));
        activity.setContentView(list);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("row" + describe(list.getChildAt(i)));
        }
        HostSelectDialog dialog = new HostSelectDialog(activity);
        dialog.show();
        ((Spinner) dialog.findViewById(R.id.spDwon)).setSelection(Integer.getInteger("pick", 0));
        dialog.findViewById(R.id.start).performClick();
        dialog.findViewById(R.id.start).performClick();
        ApiCloudHostExample.run(2000);
        System.out.print(((TextView) dialog.findViewById(R.id.network_Info)).getText());
        dialog.findViewById(R.id.exit).performClick();
        System.out.println("showing after exit: " + dialog.isShowing());
    }

    public static String describe(View v) {
        String s = "";
        if (v.getVisibility() != View.VISIBLE) {
            return s;
        } else if (v instanceof TextView) {
            return " " + ((TextView) v).getText();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s += describe(((ViewGroup) v).getChildAt(i));
            }
            return s;
        } else if (!(v instanceof ImageView)) {
            return " |";
        }
        return " [" + v.getResources().getResourceEntryName(shadowOf(v.getBackground()).getCreatedFromResId())
                .substring(10) + "]";
    }
}
