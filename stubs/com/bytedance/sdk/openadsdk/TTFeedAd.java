/*
 * Stand-in for the TouTiao ad SDK (an ad service, not reachable here): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

public interface TTFeedAd extends TTNativeAd {
    int getImageMode();

    List<TTImage> getImageList();

    /** The ad's own view, for video ads. */
    View getAdView();
}
