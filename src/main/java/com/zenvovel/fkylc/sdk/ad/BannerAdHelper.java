/*
 * Loads one express banner ad as soon as it is constructed and, when shown, places its view at the
 * bottom of the activity window. The constructor sizes the ad slot to the screen width in dp and
 * starts the load. The load callback keeps the first ad, binds the interaction callbacks and
 * renders it. showAd only logs and returns until that callback has stored an ad. Dismissing the ad
 * detaches its view, and a later showAd adds it again.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Holds one express banner ad, loaded in the constructor. Shown, its view lies over the bottom of
 * the activity window.
 */
public class BannerAdHelper {

    private Activity activity;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;

    private TTNativeExpressAd mBannerAd;

    public BannerAdHelper(Activity activity, String adId, TTAdNative mTTAdNative) {
        this.activity = activity;
        this.mTTAdNative = mTTAdNative;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in dp, e.g. 1080 pixels at density 3.0 gives 360.
        float expressViewWidth = dm.widthPixels / dm.density;

        this.adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 100)
                .build();
        loadAd();
    }

    private void loadAd() {
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("Banner code:" + code + ",msg:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves mBannerAd null, so showAd stays a no-op.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept, matching the ad count of 1 asked for in the slot.
                mBannerAd = ads.get(0);
                bindAdListener(mBannerAd);
                // Listeners are bound before render so that onRenderSuccess or onRenderFail
                // reaches them.
                mBannerAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd bannerAd) {
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtils.e("Banner onAdDismiss");
                // Removing the view from its parent lets showAd add it again, since it only adds a
                // view that has no parent.
                View view = bannerAd.getExpressAdView();
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.e("Banner onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.e("Banner onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.e("Banner onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.e("Banner onRenderSuccess");
            }
        });
    }

    public void showAd() {
        if (null == mBannerAd || null == mBannerAd.getExpressAdView()) {
            LogUtils.e("mBannerAd is null,return");
            return;
        }
        View view = mBannerAd.getExpressAdView();
        // Only a view with no parent is added, so repeated calls never add it twice; an attached
        // view is just made visible.
        if (view.getParent() == null) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.getWindow().addContentView(view, flp);
        }
        view.setVisibility(View.VISIBLE);
    }
}
