/*
 * Checks that MainActivity offers its four pages and asks for READ_SMS. It also checks that the
 * banner reloads on resume only under the show-time rule kept through PrefsHelper. The reload
 * interval comes from ConfigHelper in seconds, here 30, so the test works with 30000 milliseconds.
 */
package com.selvevik.advanc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mimngq.holdoned.jycomne.ads.ConfigHelper;
import com.mimngq.holdoned.jycomne.ads.PrefsHelper;
import com.selvevik.advanc.activity.MainActivity;
import com.selvevik.advanc.fragment.AdvancedStatistic;
import com.selvevik.advanc.fragment.AppListFragment;
import com.selvevik.advanc.fragment.SmsFragment;
import com.selvevik.advanc.fragment.SocialSitesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFourScreensAndAsksForSms() {
        MainActivity activity = Launch.mainActivity().get();

        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp_main)).getAdapter().getCount());
        Class<?>[] pages = {AppListFragment.class, AdvancedStatistic.class, SmsFragment.class, SocialSitesFragment.class};
        for (int i = 0; i < pages.length; i++)
            assertNotNull(Launch.showPage(activity, i, pages[i].asSubclass(Fragment.class)).getView());
        // No permission is granted in this test, so the first start must ask for READ_SMS.
        assertArrayEquals(new String[]{Manifest.permission.READ_SMS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void bannerReloadsOnResumeOnlyWhenShownBeforeAndOlderThanTheInterval() {
        ActivityController<MainActivity> controller = Launch.mainActivity();
        long shown = PrefsHelper.getLastShowTime(Launch.app());
        // A banner is shown during start, so a show time is already stored.
        assertNotEquals(0, shown);
        long interval = Long.parseLong(ConfigHelper.getRefreshInterval()) * 1000;

        // 0 means never shown. The second time lies one second short of the interval before shown,
        // so it is still younger than the interval as long as under a second has passed since
        // start. Neither time may be replaced.
        long[] notReloaded = {0, shown - interval + 1000};
        for (long time : notReloaded) {
            PrefsHelper.setLastShowTime(Launch.app(), time);
            controller.pause().resume();
            assertEquals(time, PrefsHelper.getLastShowTime(Launch.app()));
        }

        // More than the interval old, so the resume must reload and store a time no earlier than
        // shown.
        PrefsHelper.setLastShowTime(Launch.app(), shown - interval - 1000);
        controller.pause().resume();
        assertTrue(PrefsHelper.getLastShowTime(Launch.app()) >= shown);
    }
}
