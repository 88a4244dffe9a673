/*
 * Connects the ad helpers to the DefaultSdk lifecycle. setParam reads the app id and slot ids from
 * JSON. onApplicationOnCreate initialises the ad library with that app id. onCreate builds one
 * TTAdNative for the activity and the five helpers that share it. These steps must run in that
 * order, because the library needs the app id and the helpers read the slot ids and the ad native
 * when they are built. Each show or close call goes to its helper before the base class version,
 * and onDestroy releases only the interaction ad.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.zenvovel.fkylc.sdk.api.imp.DefaultSdk;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.zenvovel.fkylc.sdk.util.ResUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONObject;

public class TouTiaoAdSdk extends DefaultSdk {

    private String appId;
    private String rewardVideoAdId;
    private String interactionAdId;
    private String feedAdId;
    private String bannerId;
    private String fullScreenVideoId;

    private TTAdNative mTTAdNative;
    private RewardVideoAdHelper rewardVideoAdHelper;
    private InteractionExpressAdHelper interactionExpressAdHelper;
    private FullScreenVideoAdHelper fullScreenVideoAdHelper;

    private FeedAdHelper feedAdHelper;
    private BannerAdHelper bannerAdHelper;

    @Override
    public void setParam(JSONObject param) {
        // A null param leaves all six id fields null.
        if (null == param) {
            LogUtils.e("param is null,return");
            return;
        }
        appId = param.optString("appId");
        rewardVideoAdId = param.optString("rewardVideoAdId");
        interactionAdId = param.optString("interactionAdId");
        feedAdId = param.optString("feedAdId");
        bannerId = param.optString("bannerId");
        fullScreenVideoId = param.optString("fullScreenVideoId");

        LogUtils.d(param.toString());
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // If the app_name resource yields an empty name, a fixed default name is passed instead.
        String appName = ResUtils.getResStr("app_name", "string");
        TTAdSdk.init(application,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(false)
                        .appName(TextUtils.isEmpty(appName) ? "default_app_name" : appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(false)
                        .directDownloadNetworkType(4, 3, 5)
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build());
        // The ad library is initialised before the base class hook runs.
        super.onApplicationOnCreate(application);
    }

    @Override
    public void onCreate(Activity activity) {
        // One TTAdNative built from this activity is shared by all five helpers; the interaction
        // and full-screen helpers start loading as soon as they are constructed.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        rewardVideoAdHelper = new RewardVideoAdHelper(activity, rewardVideoAdId, mTTAdNative);
        interactionExpressAdHelper = new InteractionExpressAdHelper(activity, interactionAdId, mTTAdNative);
        fullScreenVideoAdHelper = new FullScreenVideoAdHelper(activity, fullScreenVideoId, mTTAdNative);
        feedAdHelper = new FeedAdHelper(activity, feedAdId, mTTAdNative);
        bannerAdHelper = new BannerAdHelper(activity, bannerId, mTTAdNative);
        super.onCreate(activity);
    }

    @Override
    public void showInteractionAd() {
        // With no interaction ad ready, the helper starts a load and sends the Unity callback
        // itself before the base call runs.
        interactionExpressAdHelper.showAd();
        super.showInteractionAd();
    }

    @Override
    public void showBannerAd() {
        bannerAdHelper.showAd();
        super.showBannerAd();
    }

    @Override
    public void closeFeedAd() {
        feedAdHelper.dismissAd();
        super.closeFeedAd();
    }

    @Override
    public void showFeedAd() {
        feedAdHelper.showAd();
        super.showFeedAd();
    }

    @Override
    public void showRewardVideoAd(String param) {
        rewardVideoAdHelper.showAd(param);
        super.showRewardVideoAd(param);
    }

    @Override
    public void showFullScreenVideoAd() {
        fullScreenVideoAdHelper.showAd();
        super.showFullScreenVideoAd();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the interaction helper is destroyed here; the other helpers are left as they are.
        interactionExpressAdHelper.destroyAd();
        super.onDestroy(activity);
    }
}
