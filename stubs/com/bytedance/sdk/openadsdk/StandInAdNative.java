/*
 * Stand-in for the TouTiao ad SDK (an ad service, not reachable here): the ad loader that
 * TTAdManager creates. Each load is answered on the main thread with one ad, as the real SDK does
 * after its network round trip, and each ad plays through when shown. Every request is logged
 * under the tag "TTAdSdk". See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

class StandInAdNative implements TTAdNative {
    static final String TAG = "TTAdSdk";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Log.d(TAG, "loadRewardVideoAd " + adSlot);
        mainHandler.post(() -> {
            listener.onRewardVideoAdLoad(new RewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        Log.d(TAG, "loadFullScreenVideoAd " + adSlot);
        mainHandler.post(() -> {
            listener.onFullScreenVideoAdLoad(new FullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        Log.d(TAG, "loadInteractionExpressAd " + adSlot);
        mainHandler.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd("interaction"))));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        Log.d(TAG, "loadBannerExpressAd " + adSlot);
        mainHandler.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd("banner"))));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        Log.d(TAG, "loadFeedAd " + adSlot);
        mainHandler.post(() -> listener.onFeedAdLoad(Collections.singletonList(new FeedAd())));
    }

    private TextView adView(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    private static class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
            Log.d(TAG, "showRewardVideoAd " + scene + " " + sceneName);
            listener.onAdShow();
            listener.onVideoComplete();
            // The reward is verified with amount 1 and the scene name as its name, whatever reward
            // name and amount the slot set; the SDK reports the reward configured for the slot.
            listener.onRewardVerify(true, 1, sceneName);
            listener.onAdClose();
        }
    }

    private static class FullScreenVideoAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            Log.d(TAG, "showFullScreenVideoAd");
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    private class ExpressAd implements TTNativeExpressAd {
        private final String kind;
        private View view;
        private AdInteractionListener listener;

        ExpressAd(String kind) {
            this.kind = kind;
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void render() {
            view = adView(kind + " ad");
            Log.d(TAG, "render " + kind);
            // A fixed 600 by 300 size is reported whatever width the slot asked for, while the SDK
            // reports the size the ad was rendered at.
            listener.onRenderSuccess(view, 600, 300);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            Log.d(TAG, "showInteractionExpressAd");
            listener.onAdShow(view, getInteractionType());
            listener.onAdDismiss();
        }

        @Override
        public void destroy() {
            Log.d(TAG, "destroy " + kind);
            view = null;
        }
    }

    private class FeedAd implements TTFeedAd {
        @Override
        public int getImageMode() {
            return TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public List<TTImage> getImageList() {
            // A plain picture of one colour, written once into the app's cache: no network address.
            File picture = new File(context.getCacheDir(), "stand_in_feed_ad.png");
            if (!picture.exists()) {
                Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(0x2E, 0x7D, 0x32));
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Log.e(TAG, "feed ad picture", e);
                }
            }
            return Collections.singletonList(new TTImage(64, 32, Uri.fromFile(picture).toString()));
        }

        @Override
        public View getAdView() {
            return adView(getTitle());
        }

        @Override
        public String getTitle() {
            return "feed ad";
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               AdInteractionListener listener) {
            // No click is ever reported to the listener in this stub, whereas the SDK reports taps
            // on the registered click views.
            Log.d(TAG, "registerViewForInteraction " + getTitle());
            // The impression is reported the first time the registered view is on screen.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (container.isShown()) {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        listener.onAdShow(FeedAd.this);
                    }
                }
            });
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }
}
