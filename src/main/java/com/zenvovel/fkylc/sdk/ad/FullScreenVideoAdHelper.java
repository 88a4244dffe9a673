/*
 * Keeps one full-screen video ad loaded from TTAdNative and shows it on request. The constructor
 * builds a fixed vertical slot and starts the first load. A successful load stores the ad in
 * mttFullVideoAd and attaches play and download listeners. Closing the ad tells Unity's "root"
 * object whether it was skipped, clears the skip flag and starts the next load, so a new ad is
 * requested after each close. Until a load succeeds, showAd only logs.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;

import com.zenvovel.fkylc.sdk.SdkManager;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.unity3d.player.UnityPlayer;

public class FullScreenVideoAdHelper {

    private Activity activity;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;

    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Set when the user skips the current video, then read and reset in onAdClose, so it describes
     * only the most recent showing.
     */
    private boolean skipAd = false;

    /**
     * Counts retries after error 40029 over the helper's whole lifetime; no code here resets it,
     * so every load shares the same retry budget.
     */
    private int loadNum = 0;

    public FullScreenVideoAdHelper(Activity activity, String fullScreenVideoId, TTAdNative mTTAdNative) {
        this.activity = activity;
        this.mTTAdNative = mTTAdNative;
        this.adSlot = new AdSlot.Builder()
                .setCodeId(fullScreenVideoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // The slot is built first because loadAd reads it, and loading starts at once so an ad may
        // be ready before the first showAd call.
        loadAd();
    }

    public void loadAd() {
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("loadFullScreenVideoAd:code:" + code + ",message:" + msg);
                // Retry a limited number of times on error 40029
                if (code == 40029 && loadNum <= 3) {
                    // loadNum is checked before it is incremented, so the check passes for values
                    // 0 through 3, which allows four retries in total.
                    loadNum++;
                    loadAd();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.e("onFullScreenVideoAdLoad:");
                // Each successful load overwrites the previous ad, and showAd uses whichever ad
                // arrived last.
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.e("onAdShow");
                        SdkManager.getInstance().onPlayFullScreenAdStart();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.e("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.e("onAdClose，skipAd = " + skipAd);
                        // Unity receives "true" when the video was skipped and an empty string
                        // otherwise.
                        UnityPlayer.UnitySendMessage("root", "PlayFullScreenCallBack", skipAd ? "true" : "");
                        // The flag is cleared before the reload so the next ad starts as not
                        // skipped; the reload replaces mttFullVideoAd when its result arrives.
                        skipAd = false;
                        loadAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.e("onVideoComplete");
                        SdkManager.getInstance().onPlayFullScreenAdComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e("onSkippedVideo");
                        skipAd = true;
                    }
                });
                ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        SdkManager.getInstance().onDownloadScreenAd();
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.e("onFullScreenVideoCached");
            }
        });
    }

    public void showAd() {
        if (null == mttFullVideoAd) {
            LogUtils.e("mttFullVideoAd is null,return");
            return;
        }

        mttFullVideoAd.showFullScreenVideoAd(activity);
    }
}
