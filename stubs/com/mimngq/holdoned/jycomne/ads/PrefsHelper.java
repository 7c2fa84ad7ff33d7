// Stand-in for the ad SDK's PrefsHelper, which can't be had: keeps the last banner show time in
// SharedPreferences.
package com.mimngq.holdoned.jycomne.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    /** Milliseconds of the last show, 0 before any. */
    public static long getLastShowTime(Context context) {
        return prefs(context).getLong(KEY_LAST_SHOW_TIME, 0);
    }

    public static void setLastShowTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_SHOW_TIME, time).apply();
    }
}
