/*
 * Stand-in for the AppsFlyer SDK (an attribution service, not reachable here): only the members
 * that this project calls; each call is logged under the tag "AppsFlyer". See README.md,
 * "Stand-ins".
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        Log.d(TAG, "init devKey=" + key);
        return this;
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking devKey=" + devKey + " listener=" + (conversionListener != null));
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + new TreeMap<>(eventValues));
    }
}
