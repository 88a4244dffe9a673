/*
 * Loads and shows a reward video in a single step each time showAd is called, and keeps no ad
 * between calls. Each call builds a new horizontal slot that carries the caller's mediaExtra and
 * requests an ad. Once the ad loads, the code binds play and download listeners and shows it right
 * away in the stored activity. The start and completion of playback are reported to SdkManager
 * with fixed currency and amount maps. Only video completion sends "PlayVideoCallBack" to Unity's
 * "root" object; a load error, video error, skip or close is only logged, so Unity hears nothing
 * on those paths.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;

import com.zenvovel.fkylc.sdk.SdkManager;
import com.zenvovel.fkylc.sdk.common.SdkParamKey;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.zenvovel.fkylc.sdk.weixin.WeiXinCacheHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdHelper {

    private Activity activity;
    private TTAdNative mTTAdNative;
    private String rewardVideoAdId;

    public RewardVideoAdHelper(Activity activity, String rewardVideoAdId, TTAdNative mTTAdNative) {
        this.activity = activity;
        this.rewardVideoAdId = rewardVideoAdId;
        this.mTTAdNative = mTTAdNative;
    }


    /**
     * Calling this twice starts two independent loads, and each one that succeeds is shown.
     */
    public void showAd(String mediaExtra) {

        // The slot is rebuilt on every call because mediaExtra differs per call; the reward name,
        // reward amount and user id stay the same each time.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardVideoAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra(mediaExtra) //附加参数
                .setOrientation(TTAdConstant.HORIZONTAL) //期望视频的播放方向
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged; there is no retry and no Unity callback.
                LogUtils.e("loadRewardVideoAd,code:" + code + ",message:" + message);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.e("onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.e("onAdShow");
                        Map<String, String> map = new HashMap<>();
                        // The start map carries the player id from WeiXinCacheHelper, which the
                        // completion map below leaves out.
                        map.put(SdkParamKey.ROLE_ID, WeiXinCacheHelper.getInstance().getPlayId());
                        map.put(SdkParamKey.CURRENCY_TYPE, "CNY");
                        map.put(SdkParamKey.PRODUCT_NUM, "1");
                        map.put(SdkParamKey.AMOUNT, "0.1");
                        SdkManager.getInstance().onPlayRewardVideoAdStart(map);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.e("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.e("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        // The amount here is 0.2, against 0.1 at show time; both are fixed
                        // strings, separate from the reward amount set on the slot.
                        Map<String, String> map = new HashMap<>();
                        map.put(SdkParamKey.CURRENCY_TYPE, "CNY");
                        map.put(SdkParamKey.PRODUCT_NUM, "1");
                        map.put(SdkParamKey.AMOUNT, "0.2");
                        SdkManager.getInstance().onPlayRewardVideoAdComplete(map);
                        // SdkManager is notified before Unity, and this is the only point in the
                        // flow where Unity is told anything.
                        UnityPlayer.UnitySendMessage("root", "PlayVideoCallBack", "");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.e("VideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.e("onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e("onSkippedVideo");
                    }
                });

                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.e("onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.e("onDownloadActive");
                        SdkManager.getInstance().onDownloadRewardVideo();
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.e("onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.e("onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.e("onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.e("onInstalled");
                    }
                });
                LogUtils.e("showRewardVideoAd");
                // Showing happens inside the load callback, so the video plays as soon as it has
                // loaded, with no separate show step.
                ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }
}
