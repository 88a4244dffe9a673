/*
 * Stand-in for ChuangLiang's AdsTrackManager (an attribution service, not reachable here): only
 * the members that this project calls; each call is logged under the tag "AdsTrack". See
 * README.md, "Stand-ins".
 */
package com.mobgi.tool.adtrack;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AdsTrackManager {
    private static final String TAG = "AdsTrack";
    private static final AdsTrackManager instance = new AdsTrackManager();

    public static AdsTrackManager getInstance() {
        return instance;
    }

    public void setChannel(String channelId, Context context) {
        Log.d(TAG, "setChannel " + channelId);
    }

    public void init(Context context, String appKey) {
        Log.d(TAG, "init " + appKey);
    }

    public void login(String userId) {
        Log.d(TAG, "login " + userId);
    }

    public void adClickEvent(int adType, int scene) {
        Log.d(TAG, "adClickEvent " + adType + "," + scene);
    }

    public void customEvent(String eventName, Map<String, Object> values) {
        Log.d(TAG, "customEvent " + eventName + " " + new TreeMap<>(values));
    }
}
