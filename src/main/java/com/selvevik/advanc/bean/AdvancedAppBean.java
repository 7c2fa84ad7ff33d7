/*
 * Holds one launchable app for the lists: its package name, label, icon and launch count.
 */
package com.selvevik.advanc.bean;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: its package, label, icon and how often it was launched from this app.
 */
public class AdvancedAppBean {
    private String packageName;
    private String label;
    private Drawable icon;
    /**
     * The only mutable field; AdvancedAppService.getFilteredApps overwrites it with the stored
     * count on each call.
     */
    private long clickCount;

    public AdvancedAppBean(String packageName, String label, Drawable icon, long clickCount) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.clickCount = clickCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getClickCount() {
        return clickCount;
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }
}
