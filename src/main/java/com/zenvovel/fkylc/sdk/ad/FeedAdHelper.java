/*
 * Shows one native feed ad from the ad SDK in a hidden panel over the bottom half of an activity.
 * The constructor builds the request, inflates the panel, attaches it to the window and starts the
 * first load. The load callback builds a view suited to the ad's image mode, binds click and
 * download tracking, and places the view in the panel without showing it. showAd reveals the
 * panel, and dismissAd hides it and at once requests the next ad, so an ad is normally ready the
 * next time. Show, close and download events are reported to SdkManager.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvovel.fkylc.R;
import com.zenvovel.fkylc.sdk.SdkManager;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.zenvovel.fkylc.sdk.util.ResUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdHelper {

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private Activity activity;

    /**
     * feedAdLayout is the panel added to the window; feedAdContent is the frame inside it that
     * holds the current ad view.
     */
    private LinearLayout feedAdLayout;
    private FrameLayout feedAdContent;
    private TTFeedAd feedAd;
    /**
     * The view built from the latest loaded ad; showAd re-adds it to the frame.
     */
    private View feedView;

    private int screenWidth;
    private int screenHeight;

    public FeedAdHelper(Activity activity, String mCodeId, TTAdNative mTTAdNative) {
        this.activity = activity;
        this.mTTAdNative = mTTAdNative;
        // One ad per request, images sized for 640x320 and deep links allowed; every later load
        // reuses this slot.
        this.adSlot = new AdSlot.Builder().setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();

        feedAdLayout = (LinearLayout) LayoutInflater.from(activity).inflate(ResUtils.getIdentifier("sdk_ad_feed", "layout"), null, false);
        feedAdContent = (FrameLayout) feedAdLayout.findViewById(R.id.sdk_toutiao_fleed_ad_content_fl);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Full width and just under half the height. For example, a 1080x1920 screen gives 1080 by
        // 1920/2-20 = 940 pixels, with integer division dropping any odd pixel.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2) - 20);
        feedAdLayout.setLayoutParams(layoutParams);
        feedAdLayout.setVisibility(View.GONE);
        LogUtils.d("screenWidth = " + screenWidth + ",screenHeight = " + screenHeight);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenWidth, (screenHeight / 2) - 20);
        flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Added bottom-centre on top of the existing content while GONE, so the panel takes no
        // space and gets no touches until showAd.
        activity.getWindow().addContentView(feedAdLayout, flp);
        loadAd();
    }

    private void loadAd() {
        mTTAdNative.loadFeedAd(adSlot, feedAdListener);
    }

    public void showAd() {
        // Clearing first matters because a view can have only one parent, and feedView may already
        // sit in this frame from the load callback.
        feedAdContent.removeAllViews();
        if(feedView != null) {
            feedAdContent.addView(feedView);
        }
        feedAdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The close is reported before the panel hides. feedView still holds the old ad until the new
     * load overwrites it, so calling showAd before that load finishes shows the old ad again.
     */
    public void dismissAd() {
        SdkManager.getInstance().onCloseFeedAd();
        feedAdContent.removeAllViews();
        feedAdLayout.setVisibility(View.GONE);
        loadAd();
    }

    // 信息流广告加载回调，按图片样式生成对应的view
    TTAdNative.FeedAdListener feedAdListener = new TTAdNative.FeedAdListener() {
        @Override
        public void onError(int code, String message) {
            // A failed load only logs and nothing is retried, so feedView keeps its previous
            // value.
            LogUtils.e("加载原生信息流广告失败，code" + code + ",message" + message);
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            if (ads == null || ads.size() <= 0) {
                LogUtils.e("ads is null or size is 0");
                return;
            } else {
                // Only the first ad is used, matching the slot's ad count of one.
                feedAd = ads.get(0);
                if (feedAd == null) {
                    return;
                }
                // Modes the logs label SMALL_IMG (2), LARGE_IMG (3) and VERTICAL_IMG (16) share
                // the single-image view. GROUP_IMG (4) gets the three-image view and VIDEO (5)
                // uses the SDK's own view. Any other mode drops the ad and requests another right
                // away.
                if (feedAd.getImageMode() == 2) {
                    LogUtils.e("加载SMALL_IMG");
                    feedView = getImgAdView(feedAd);
                } else if (feedAd.getImageMode() == 3) {
                    LogUtils.e("加载LARGE_IMG");
                    feedView = getImgAdView(feedAd);
                } else if (feedAd.getImageMode() == 4) {
                    LogUtils.e("加载GROUP_IMG");
                    feedView = getGroupImgAdView(feedAd);
                } else if (feedAd.getImageMode() == 5) {
                    LogUtils.e("加载VIDEO");
                    feedView = getVideoAdView(feedAd);
                } else if (feedAd.getImageMode() == 16) {
                    LogUtils.e("加载VERTICAL_IMG");
                    feedView = getImgAdView(feedAd);
                } else {
                    LogUtils.e("图片展示样式错误");
                    loadAd();
                    return;
                }

                // feedView has already been overwritten, so a failed build leaves it null and a
                // later showAd displays an empty panel.
                if (feedView == null) {
                    LogUtils.e("view 解析获取失败");
                    return;
                }

                // Only the frame's content changes here. The panel's visibility is untouched, so a
                // loaded ad stays hidden until showAd.
                bindFeedAdData(feedView, feedAd);
                feedAdContent.removeAllViews();
                feedAdContent.addView(feedView);
            }
        }
    };

    /**
     * 将广告与原生view绑定
     *
     * @param view   原生view
     * @param feedAd 广告
     */
    private void bindFeedAdData(View view, TTFeedAd feedAd) {
        // The panel is the only entry in both view lists given to registerViewForInteraction, so
        // the whole panel is registered rather than any child view.
        List<View> closeViews = new ArrayList<>();
        closeViews.add(feedAdLayout);
        feedAd.registerViewForInteraction((ViewGroup) view,
                closeViews,
                closeViews,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (ad != null) {
                            LogUtils.e("广告" + ad.getTitle() + "被点击");
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            LogUtils.e("广告" + ad.getTitle() + "被创意按钮被点击");
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null) {
                            LogUtils.e("广告" + ad.getTitle() + "展示");
                        }
                        // Reported on every show callback, even when ad is null.
                        SdkManager.getInstance().onShowFeedAd();
                    }
                });
        feedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the active-download state is forwarded; the other download callbacks do
                // nothing.
                SdkManager.getInstance().onDownloadFeedAd();
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    private View getImgAdView(TTFeedAd ad) {
        // Only the first image is loaded, by Glide tied to the activity. With an empty list or an
        // invalid image, the layout comes back without a picture rather than as null.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.sdk_ad_feed_pic, null, false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.sdk_ad_feed_pic_iv);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(imageView);
            }
        }
        return convertView;
    }

    private View getGroupImgAdView(TTFeedAd ad) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.sdk_ad_feed_pic, null, false);
        ImageView imageView1 = (ImageView) convertView.findViewById(R.id.sdk_ad_feed_group_iv1);
        ImageView imageView2 = (ImageView) convertView.findViewById(R.id.sdk_ad_feed_group_iv2);
        ImageView imageView3 = (ImageView) convertView.findViewById(R.id.sdk_ad_feed_group_iv3);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            if (ad.getImageList() != null && ad.getImageList().size() > 0) {
                // Fewer than three images fall back to the single-image view; for example, a list
                // of two shows only its first image.
                if (ad.getImageList().size() < 3) {
                    return getImgAdView(ad);
                }
                TTImage image1 = ad.getImageList().get(0);
                TTImage image2 = ad.getImageList().get(1);
                TTImage image3 = ad.getImageList().get(2);

                // Each slot is filled on its own, so an invalid image leaves only its own slot
                // blank.
                if (image1 != null && image1.isValid()) {
                    Glide.with(activity).load(image1.getImageUrl()).into(imageView1);
                }

                if (image2 != null && image2.isValid()) {
                    Glide.with(activity).load(image2.getImageUrl()).into(imageView2);
                }

                if (image3 != null && image3.isValid()) {
                    Glide.with(activity).load(image3.getImageUrl()).into(imageView3);
                }
            } else {
                return null;
            }
        }
        return convertView;
    }

    private View getVideoAdView(TTFeedAd ad) {
        View adView = ad.getAdView();
        // The SDK's own video view is used only if it has no parent, because adding a view that
        // already has one would throw.
        if (adView != null && adView.getParent() == null) {
            return adView;
        } else {
            return null;
        }
    }
}
