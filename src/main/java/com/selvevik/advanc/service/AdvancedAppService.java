package com.selvevik.advanc.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;

import com.selvevik.advanc.bean.AdvancedAppBean;
import com.selvevik.advanc.common.AppCacheHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound in-process by the apps list and the statistics screen. Loads the launchable apps once and
 * keeps them; launch counts come from AppCacheHelper.
 */
public class AdvancedAppService extends Service {

    private final IBinder binder = new LocalBinder();

    private List<AdvancedAppBean> cachedApps;

    public class LocalBinder extends Binder {
        public AdvancedAppService getService() {
            return AdvancedAppService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Every app with a MAIN/LAUNCHER activity, with its label, icon and launch count.
     */
    public List<AdvancedAppBean> getCachedApps() {
        if (cachedApps == null) {
            cachedApps = new ArrayList<>();
            PackageManager pm = getPackageManager();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                String pkg = info.activityInfo.packageName;
                cachedApps.add(new AdvancedAppBean(pkg, info.loadLabel(pm).toString(),
                        info.loadIcon(pm), AppCacheHelper.getLaunchCount(this, pkg)));
            }
        }
        return cachedApps;
    }

    /**
     * The cached apps launched at least once, their counts read afresh.
     */
    public List<AdvancedAppBean> getFilteredApps() {
        List<AdvancedAppBean> filtered = new ArrayList<>();
        for (AdvancedAppBean app : getCachedApps()) {
            app.setClickCount(AppCacheHelper.getLaunchCount(this, app.getPackageName()));
            if (app.getClickCount() > 0)
                filtered.add(app);
        }
        return filtered;
    }
}
