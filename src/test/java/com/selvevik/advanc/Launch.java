/*
 * Test helpers: start MainActivity with a created AdvancedAppService answering binds to that
 * component, add fake launcher apps to the shadow package manager, and bring a pager page into
 * view to return its fragment. Install apps before calling mainActivity, because a service reads
 * the app list on first use and keeps it.
 */
package com.selvevik.advanc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.selvevik.advanc.activity.MainActivity;
import com.selvevik.advanc.service.AdvancedAppService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts the app as the launcher does, with the real AdvancedAppService behind bindService. */
final class Launch {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ActivityController<MainActivity> mainActivity() {
        Intent intent = new Intent(app(), AdvancedAppService.class);
        // Registered before setup so that a bind made while the activity starts receives this
        // binder. Each call creates a new service, so no cached app list carries over between
        // calls.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), AdvancedAppService.class),
                Robolectric.buildService(AdvancedAppService.class, intent).create().get().onBind(intent));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void installLauncherApp(String pkg, String label) {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // addActivityIfNotPresent keeps a second install of the same package from adding a
        // duplicate; the label is the text the rows show.
        packageManager.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what lets getCachedApps find the app through
        // queryIntentActivities.
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /** Swipes the pager to position and gives back the page's fragment. */
    static <T extends Fragment> T showPage(MainActivity activity, int position, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(position, false);
        // Runs the pending fragment work on the main looper, so the page's fragment and view exist
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages, so the fragment is picked by type rather than
        // by position.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        fail("no " + type.getSimpleName() + " on page " + position);
        return null;
    }
}
