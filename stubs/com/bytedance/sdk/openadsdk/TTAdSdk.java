/*
 * Stand-in for the TouTiao ad SDK (an ad service, not reachable here): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.d(StandInAdNative.TAG, "init appId=" + config.getAppId() + " appName=" + config.getAppName());
        adManager = new TTAdManager();
        return adManager;
    }

    /** null before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
