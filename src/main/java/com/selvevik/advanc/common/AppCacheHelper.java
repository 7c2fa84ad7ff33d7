package com.selvevik.advanc.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch counts per package, kept in SharedPreferences so that they outlive the process.
 */
public class AppCacheHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public static long getLaunchCount(Context context, String pkg) {
        return prefs(context).getLong(pkg, 0);
    }

    public static void recordLaunch(Context context, String pkg) {
        prefs(context).edit().putLong(pkg, getLaunchCount(context, pkg) + 1).apply();
    }
}
