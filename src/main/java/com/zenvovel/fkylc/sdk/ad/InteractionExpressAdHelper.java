/*
 * Requests interaction express ads sized to the screen width, shows the latest one on demand and
 * reports back to Unity. Every load goes through the shared nativeExpressAdListener field, which
 * keeps the first ad of each result, binds its callbacks and renders it. A load error, render
 * failure, click, dismiss, or a showAd call with no ad sends "PlayInteractionCallBack" with an
 * empty string to Unity's "root" object, so the Unity side learns the request has finished.
 * destroyAd releases the held ad when the host activity ends.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenvovel.fkylc.sdk.SdkManager;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * Holds one interaction express ad. The first load starts in the constructor, and later loads
 * happen after a dismiss, or when showAd finds no ad.
 */
public class InteractionExpressAdHelper {

    private Activity activity;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;

    private TTNativeExpressAd mInteractionAd;

    public InteractionExpressAdHelper(Activity activity, String adId, TTAdNative mTTAdNative) {
        this.activity = activity;
        this.mTTAdNative = mTTAdNative;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in dp, as the slot expects, measured once at construction. A later change in
        // screen size is not reflected in the slot.
        float expressViewWidth = dm.widthPixels / dm.density;

        this.adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        loadAd();
    }

    private void loadAd() {
        //load interaction ad
        mTTAdNative.loadInteractionExpressAd(adSlot, nativeExpressAdListener);
    }

    /**
     * As a field initializer, this runs before the constructor body, so the listener is already
     * non-null when the constructor calls loadAd.
     */
    TTAdNative.NativeExpressAdListener nativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            LogUtils.e("code:" + code + ",msg:" + message);
            UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result keeps any earlier ad in place and sends nothing to Unity.
            if (ads == null || ads.size() == 0) {
                return;
            }
            mInteractionAd = ads.get(0);
            bindAdListener(mInteractionAd);
            // Rendering comes after binding so its outcome reaches the onRenderSuccess and
            // onRenderFail callbacks set in bindAdListener.
            mInteractionAd.render();
        }
    };

    private void bindAdListener(TTNativeExpressAd mInteractionAd) {
        mInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtils.e("Interaction onAdDismiss");
                SdkManager.getInstance().onCloseInteractionAd();
                // A new load starts right after dismissal, so the next showAd can use the new ad
                // once it arrives.
                loadAd();
                UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.e("Interaction onAdClicked");
                UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.e("Interaction onAdShow");
                // Only this callback and dismissal report to SdkManager; the render and click
                // paths talk only to Unity.
                SdkManager.getInstance().onShowInteractionAd();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.e("Interaction onRenderFail");
                UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.e("Interaction onRenderSuccess");
            }
        });
        // The download listener is attached only to ads whose interaction type is download; all
        // other ads return here with just the interaction listener.
        if (mInteractionAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //下载监听设置
        mInteractionAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                SdkManager.getInstance().onDownloadInteractionAd();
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

    public void showAd() {
        // With no ad loaded, a new load starts and Unity is released as on every other end path.
        if (null == mInteractionAd) {
            LogUtils.e("mInteractionAd is null,return");
            loadAd();
            UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
            return;
        }

        // mInteractionAd stays set after showing and is replaced only when a later load delivers a
        // new ad.
        mInteractionAd.showInteractionExpressAd(activity);
    }

    public void destroyAd() {
        // The null check covers the case where no load has succeeded yet.
        if (mInteractionAd != null) {
            mInteractionAd.destroy();
        }
    }
}
