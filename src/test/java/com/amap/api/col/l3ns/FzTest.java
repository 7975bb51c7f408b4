package com.amap.api.col.l3ns;

import static com.amap.api.col.AmapPartsExample.describe;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.amap.api.navi.model.AMapNaviRouteGuideGroup;
import com.amap.api.navi.model.AMapNaviRouteGuideSegment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FzTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static AMapNaviRouteGuideGroup group(int type, AMapNaviRouteGuideSegment... s) {
        return new AMapNaviRouteGuideGroup(type, "G", 1250, 2, Arrays.asList(s));
    }

    @Test
    public void rowsShowStartRoadSegmentsAndEndWithTheirIcons() {
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(new fz(activity, Arrays.asList(group(-1), group(3, new AMapNaviRouteGuideSegment(1, "A"),
                new AMapNaviRouteGuideSegment(-3, "B"), new AMapNaviRouteGuideSegment(15, "C"),
                new AMapNaviRouteGuideSegment(16, "D")), group(-2))));
        activity.setContentView(list);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        String[] rows = {" [action_start] 从 G 出发 |", " [action3] G 1.2公里 红绿灯2个 [up]",
                " [action0] A", " [action0] B", " [action9] C", " [action9] D |",
                " [action_end] 到达 G |"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], describe(list.getChildAt(i)));
        }
        list.collapseGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" [action3] G 1.2公里 红绿灯2个 [down] |", describe(list.getChildAt(1)));
    }

    @Test
    public void distanceSwitchesToKilometresAtOneThousand() {
        assertEquals("999米", ip.a(999));
        assertEquals("1.0公里", ip.a(1000));
    }
}
