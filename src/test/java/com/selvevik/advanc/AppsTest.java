/*
 * Drives the apps list and statistics screens through MainActivity, using fake launcher apps and
 * launch counts stored through AppCacheHelper. It also checks the pie chart's slices against a
 * Canvas that records them. Rows are found by their label, so row order does not matter.
 */
package com.selvevik.advanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevik.advanc.activity.MainActivity;
import com.selvevik.advanc.bean.AdvancedAppBean;
import com.selvevik.advanc.common.AppCacheHelper;
import com.selvevik.advanc.fragment.AdvancedStatistic;
import com.selvevik.advanc.fragment.AppListFragment;
import com.selvevik.advanc.service.AdvancedAppService;
import com.selvevik.advanc.view.AdvancedPieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    /**
     * Only rows laid out as children of the list are searched, so the row must be on screen; the
     * test fails when no label matches.
     */
    private static View rowNamed(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString()))
                return row;
        }
        fail("no row " + label);
        // Never reached, because fail throws; the compiler still needs a return.
        return null;
    }

    @Test
    public void tapOnAnAppRecordsTheLaunchAndStartsIt() {
        Launch.installLauncherApp("com.example.alpha", "Alpha");
        MainActivity activity = Launch.mainActivity().get();
        AppListFragment apps = Launch.showPage(activity, 0, AppListFragment.class);

        View row = rowNamed(apps.getView().findViewById(R.id.rv_app_list), "Alpha");
        assertNotNull(((ImageView) row.findViewById(R.id.iv_app)).getDrawable());
        // The one tap must both count the launch and start the app.
        row.performClick();

        assertEquals(1, AppCacheHelper.getLaunchCount(activity, "com.example.alpha"));
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void statisticsShowOnlyLaunchedAppsAndFollowNewLaunches() {
        Launch.installLauncherApp("com.example.alpha", "Alpha");
        Launch.installLauncherApp("com.example.beta", "Beta");
        Launch.installLauncherApp("com.example.gamma", "Gamma");
        // Counts stored before the activity starts: alpha 2, beta 0, gamma 1, a total of 3.
        AppCacheHelper.recordLaunch(Launch.app(), "com.example.alpha");
        AppCacheHelper.recordLaunch(Launch.app(), "com.example.alpha");
        AppCacheHelper.recordLaunch(Launch.app(), "com.example.gamma");
        ActivityController<MainActivity> controller = Launch.mainActivity();
        View statistic = Launch.showPage(controller.get(), 1, AdvancedStatistic.class).getView();
        TextView total = statistic.findViewById(R.id.tv_click_count);
        RecyclerView rows = statistic.findViewById(R.id.rv_click_apps);

        assertEquals("3", total.getText().toString());
        // Beta was never launched, so only alpha and gamma get rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        View alpha = rowNamed(rows, "Alpha");
        assertEquals("x 2", ((TextView) alpha.findViewById(R.id.tv_count)).getText().toString());

        alpha.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.example.alpha", started.getComponent().getPackageName());
        // The tap raised alpha to 3; pausing and resuming makes the screen read the counts again,
        // giving a total of 4.
        controller.pause().resume();
        assertEquals("4", total.getText().toString());

        // A fresh service instance builds its own app list and reads the counts from shared
        // preferences, so it sees alpha 3 and gamma 1.
        List<AdvancedAppBean> counted = Robolectric.buildService(AdvancedAppService.class).create().get().getFilteredApps();
        assertEquals(2, counted.size());
        for (AdvancedAppBean app : counted)
            assertEquals(app.getPackageName().endsWith("alpha") ? 3 : 1, app.getClickCount());

        // With gamma's activity removed, the package manager no longer resolves it. Tapping its
        // row must still finish without throwing, since nothing is asserted afterwards.
        shadowOf(controller.get().getPackageManager()).removeActivity(new ComponentName("com.example.gamma", "com.example.gamma.Main"));
        rowNamed(rows, "Gamma").performClick();
    }

    @Test
    public void pieGivesEachPartItsShareAndDrawsNothingForAZeroSum() {
        final List<Float> sweeps = new ArrayList<>();
        final List<Integer> colours = new ArrayList<>();
        // Overrides only drawArc, collecting each slice's sweep and paint colour.
        Canvas canvas = new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
                colours.add(paint.getColor());
            }
        };
        AdvancedPieView pie = new AdvancedPieView(Launch.app(), null);
        // Gives the view a 100 by 100 size, so onDraw has a square to draw in.
        pie.layout(0, 0, 100, 100);

        pie.setParts(new long[]{1, 3});
        pie.draw(canvas);
        assertEquals(2, sweeps.size());
        assertEquals(90f, sweeps.get(0), 0.01f);
        // Parts 1 and 3 of a sum of 4 give 90 and 270 degrees.
        assertEquals(270f, sweeps.get(1), 0.01f);
        // Two parts get hues 0 and 180, so the colours differ.
        assertNotEquals(colours.get(0), colours.get(1));

        sweeps.clear();
        pie.setParts(new long[]{0, 0});
        pie.draw(canvas);
        // A zero sum returns before any drawArc call.
        assertTrue(sweeps.isEmpty());
    }
}
