/*
 * Robolectric tests for the game's ad flows. Each test either calls the activity's bridge methods
 * as Unity would, or builds an ad helper around a scripted TTAdNative. It then checks the lines
 * logged under the ad loader, tracker and Unity tags, and what appeared in the view tree. Lines
 * pile up through a test, so counts include anything logged while the activity started.
 * ScriptedAdNative answers on the calling thread and counts requests, and ModeFeedAd supplies feed
 * ads of a chosen image mode and image count.
 */
package com.zenvovel.fkylc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.zenvovel.fkylc.Logs;
import com.zenvovel.fkylc.R;
import com.zenvovel.fkylc.UnityBridge;
import com.zenvovel.fkylc.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * A framework drawable addressed by its resource id, so ModeFeedAd's images resolve without a
     * file or the network.
     */
    private static final String IMAGE = "android.resource://android/" + android.R.drawable.ic_menu_gallery;

    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on through the next frames: layout and drawing. */
    private static void frames() {
        // Unlike idle(), which runs only what is due now, this moves the simulated clock 100 ms
        // ahead and runs all that falls due meanwhile, so frame callbacks and global-layout
        // listeners get their turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void callUnityBridge(String name, Object... args) throws Exception {
        UnityBridge.call(activity, name, args);
    }

    private static long count(String tag, String prefix) {
        return Logs.of(tag).stream().filter(m -> m.startsWith(prefix)).count();
    }

    private static int indexOf(String tag, String message) {
        return Logs.of(tag).indexOf(message);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void interstitialShowsReportsAndLoadsTheNext() throws Exception {
        callUnityBridge("showInteractionAd");

        // The click must come after the view, so both are located by position rather than only
        // checked for presence.
        int view = indexOf("AppsFlyer", "trackEvent ad_i_view {}");
        assertTrue(view >= 0);
        assertTrue(indexOf("AppsFlyer", "trackEvent ad_i_click {}") > view);
        assertTrue(Logs.of("AdsTrack").contains("customEvent ad_i_click {}"));
        assertTrue(Logs.unity().contains("root.PlayInteractionCallBack()"));
        assertEquals(2, count("TTAdSdk", "loadInteractionExpressAd"));
        // Express ads are asked for at the screen's width in dp.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The xhdpi qualifier fixes the density at 2, so the width below is exact: a
        // 640-pixel-wide screen, for example, gives 640 / 2f = 320.0.
        assertEquals(2f, dm.density, 0f);
        // An int divided by a float gives a float, so the text ends in ".0" just as
        // AdSlot.toString prints its float expressWidth.
        String width = "expressWidth=" + dm.widthPixels / dm.density;
        assertEquals(3, Logs.of("TTAdSdk").stream().filter(m -> m.contains("ExpressAd") && m.endsWith(width)).count());
    }

    @Test
    public void interstitialWithNoAdAnswersUnityAndLoadsAgain() {
        // A loader that answers every interaction request at once with an empty list, so the
        // helper never holds an ad.
        ScriptedAdNative service = new ScriptedAdNative(false);
        new InteractionExpressAdHelper(activity, "i", service).showAd();
        assertTrue(Logs.unity().contains("root.PlayInteractionCallBack()"));
        // Two requests reach the loader although it never supplies an ad, so the helper asks again
        // after its failed show instead of giving up.
        assertEquals(2, service.interactionLoads);
    }

    @Test
    public void feedAdShowsAtTheBottomAndCloses() throws Exception {
        FrameLayout content = activity.findViewById(R.id.sdk_toutiao_fleed_ad_content_fl);
        View container = (View) content.getParent();
        assertEquals(View.GONE, container.getVisibility());
        frames();
        assertEquals(0, count("AppsFlyer", "trackEvent ad_feed_view"));

        callUnityBridge("showFeedAd");
        frames();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, content.getChildCount());
        assertEquals(1, count("AppsFlyer", "trackEvent ad_feed_view {}"));
        assertEquals(1, count("AdsTrack", "customEvent ad_feed_view {}"));
        ImageView picture = content.getChildAt(0).findViewById(R.id.sdk_ad_feed_pic_iv);
        // The picture may arrive from another thread, so the loop sleeps in real time, up to 100 ×
        // 50 ms = 5 s, idling after each nap so a result posted back can land.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(picture.getDrawable());

        callUnityBridge("closeFeedAd");
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(Logs.of("AppsFlyer").contains("trackEvent ad_feed_click {}"));
        assertTrue(Logs.of("AdsTrack").contains("customEvent ad_feed_click {}"));
        assertEquals(2, count("TTAdSdk", "loadFeedAd"));
    }

    @Test
    public void rewardVideoPlaysWithTheExtraAndRewards() throws Exception {
        callUnityBridge("SDKLogin", "p9");
        callUnityBridge("playVideoAd", "extra-7");

        // The line must start this way, so exactly one reward load carried this code id, a count
        // of 1 and the extra passed to playVideoAd; the user id and reward that AdSlot.toString
        // prints after it are not checked.
        assertEquals(1, count("TTAdSdk", "loadRewardVideoAd codeId=900000001 adCount=1 mediaExtra=extra-7"));
        assertTrue(Logs.of("AdsTrack").contains("adClickEvent 2,1"));
        int view = indexOf("AppsFlyer", "trackEvent af_ad_view {}");
        assertTrue(view >= 0);
        assertTrue(indexOf("AppsFlyer", "trackEvent af_ad_click {}") > view);
        assertTrue(Logs.unity().contains("root.PlayVideoCallBack()"));
    }

    @Test
    public void fullScreenVideoPlaysAndLoadsTheNext() throws Exception {
        callUnityBridge("playFullScreen");

        assertTrue(Logs.of("AppsFlyer").contains("trackEvent ad_video_view {}"));
        assertTrue(Logs.of("AppsFlyer").contains("trackEvent ad_video_click {}"));
        assertTrue(Logs.of("AdsTrack").contains("customEvent ad_video_click {}"));
        assertTrue(Logs.unity().contains("root.PlayFullScreenCallBack()"));
        assertEquals(2, count("TTAdSdk", "loadFullScreenVideoAd"));
    }

    @Test
    public void bannerLiesOverTheBottomOfTheWindow() throws Exception {
        callUnityBridge("showBannerAd");

        TextView banner = findText((ViewGroup) activity.getWindow().getDecorView(), "banner ad");
        assertNotNull(banner);
        assertTrue(banner.isShown());
        // The cast fails if the banner's parent is not a FrameLayout, so this also checks the kind
        // of layout it was added to.
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    /**
     * Depth-first search, in child order, for the first TextView whose characters equal the given
     * string; contentEquals lets styled text match too. Returns null when nothing matches,
     * including for a group with no children.
     */
    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            TextView found = child instanceof ViewGroup ? findText((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An ad service that answers with a skipped video, or with error 40029 every time. */
    private static class ScriptedAdNative implements TTAdNative {
        final boolean fail;
        int fullScreenLoads;
        int feedLoads;
        int interactionLoads;

        ScriptedAdNative(boolean fail) {
            this.fail = fail;
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            fullScreenLoads++;
            if (fail) {
                // Answered at once on the calling thread, so a helper that retries on this code
                // does all its retries inside its first request.
                listener.onError(40029, "no ad");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
                FullScreenVideoAdInteractionListener l;

                @Override
                public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
                    this.l = l;
                }

                @Override
                public void setDownloadListener(TTAppDownloadListener listener) {
                }

                @Override
                public void showFullScreenVideoAd(Activity activity) {
                    // Shown, skipped and closed synchronously, with no onVideoComplete, so the
                    // helper sees a video that was not played to the end.
                    l.onAdShow();
                    l.onSkippedVideo();
                    l.onAdClose();
                }
            });
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            // Counted but never answered, so a feed helper built on this loader gets ads only when
            // a test calls its listener directly.
            feedLoads++;
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            interactionLoads++;
            // A successful answer that holds no ad, rather than an error.
            listener.onNativeExpressAdLoad(Collections.emptyList());
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        }
    }

    @Test
    public void fullScreenVideoSkippedSaysTrueAndError40029IsRetriedFourTimes() {
        new FullScreenVideoAdHelper(activity, "fs", new ScriptedAdNative(false)).showAd();
        assertTrue(Logs.unity().contains("root.PlayFullScreenCallBack(true)"));

        ScriptedAdNative failing = new ScriptedAdNative(true);
        FullScreenVideoAdHelper helper = new FullScreenVideoAdHelper(activity, "fs", failing);
        // Five requests before showAd is even called: the first request plus four retries, each
        // failing synchronously with 40029, after which the helper stops asking.
        assertEquals(5, failing.fullScreenLoads);
        helper.showAd();
        assertTrue(Logs.of("fkylc").contains("mttFullVideoAd is null,return"));
    }

    /** A feed ad of the given image mode, with n images. */
    private static class ModeFeedAd implements TTFeedAd {
        final int mode;
        final int images;
        final View adView;

        ModeFeedAd(int mode, int images, View adView) {
            this.mode = mode;
            this.images = images;
            this.adView = adView;
        }

        @Override
        public int getImageMode() {
            return mode;
        }

        @Override
        public List<TTImage> getImageList() {
            List<TTImage> list = new ArrayList<>();
            for (int i = 0; i < images; i++) {
                list.add(new TTImage(48, 48, IMAGE));
            }
            return list;
        }

        @Override
        public View getAdView() {
            return adView;
        }

        @Override
        public String getTitle() {
            return "mode " + mode;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               AdInteractionListener listener) {
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    @Test
    public void feedViewFollowsTheImageMode() {
        ScriptedAdNative service = new ScriptedAdNative(false);
        FeedAdHelper helper = new FeedAdHelper(activity, "feed", service);
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The test expects FeedAdHelper's layout to be the last child of the content view and
        // finds the feed frame inside it.
        FrameLayout content = root.getChildAt(root.getChildCount() - 1).findViewById(R.id.sdk_toutiao_fleed_ad_content_fl);

        // Modes 2, 3 and 16 each bind a single picture; a tag on the picture view is how the test
        // tells that an image was bound to it.
        for (int mode : new int[]{2, 3, 16}) {
            helper.feedAdListener.onFeedAdLoad(Collections.singletonList(new ModeFeedAd(mode, 1, null)));
            assertNotNull("mode " + mode, content.getChildAt(0).findViewById(R.id.sdk_ad_feed_pic_iv).getTag());
        }

        // Mode 4 with three images takes the group layout, leaving the single picture view
        // untagged.
        helper.feedAdListener.onFeedAdLoad(Collections.singletonList(new ModeFeedAd(4, 3, null)));
        View group = content.getChildAt(0);
        assertNull(group.findViewById(R.id.sdk_ad_feed_pic_iv).getTag());
        assertNotNull(group.findViewById(R.id.sdk_ad_feed_group_iv3).getTag());

        // Mode 4 with only two images falls back to the single picture rather than a partly filled
        // group.
        helper.feedAdListener.onFeedAdLoad(Collections.singletonList(new ModeFeedAd(4, 2, null)));
        assertNotNull(content.getChildAt(0).findViewById(R.id.sdk_ad_feed_pic_iv).getTag());
        assertNull(content.getChildAt(0).findViewById(R.id.sdk_ad_feed_group_iv1).getTag());

        FrameLayout video = new FrameLayout(activity);
        // Mode 5 puts the ad's own view into the frame instead of an inflated layout.
        helper.feedAdListener.onFeedAdLoad(Collections.singletonList(new ModeFeedAd(5, 0, video)));
        assertSame(video, content.getChildAt(0));

        int loads = service.feedLoads;
        // An unknown mode 9 leaves the screen as it was, logs an error and asks the loader for
        // another feed ad.
        helper.feedAdListener.onFeedAdLoad(Collections.singletonList(new ModeFeedAd(9, 1, null)));
        assertSame(video, content.getChildAt(0));
        assertEquals(loads + 1, service.feedLoads);
        assertTrue(Logs.of("fkylc").contains("图片展示样式错误"));
    }
}
