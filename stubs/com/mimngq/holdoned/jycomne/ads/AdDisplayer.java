// Stand-in for the ad SDK's AdDisplayer, which can't be had: no ad network is reached. show puts a
// plain "Ad" label in the banner layout and records the show time; showApp starts the package.
package com.mimngq.holdoned.jycomne.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdDisplayer {
    private static final AdDisplayer INSTANCE = new AdDisplayer();

    public static AdDisplayer getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, RelativeLayout adLayout, int slot) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        adLayout.removeAllViews();
        adLayout.addView(banner);
        PrefsHelper.setLastShowTime(activity, System.currentTimeMillis());
    }

    public void showApp(Context context, int slot, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null once the app is uninstalled or has no launcher activity.
        if (intent != null)
            context.startActivity(intent);
    }
}
