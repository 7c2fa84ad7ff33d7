// Stand-in for the ad SDK's ConfigHelper, which can't be had: the banner reload interval that the
// ad server would send, here a fixed default.
package com.mimngq.holdoned.jycomne.ads;

public class ConfigHelper {
    /** Seconds between banner reloads, as a String. */
    public static String getRefreshInterval() {
        return "30";
    }
}
