/*
 * Stand-in for the TouTiao ad SDK (an ad service, not reachable here): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }
}
