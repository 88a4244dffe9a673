package com.zenvovel.fkylc.sdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zenvovel.fkylc.Logs;
import com.zenvovel.fkylc.UnityBridge;
import com.zenvovel.fkylc.UnityPlayerActivity;
import com.zenvovel.fkylc.sdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private static UnityPlayerActivity start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void loginAndRegistrationReachTheTrackers() throws Exception {
        UnityPlayerActivity activity = start();
        UnityBridge.call(activity, "SDKLogin", "p1");
        assertTrue(Logs.of("AppsFlyer").contains("trackEvent af_login {playId=p1}"));
        assertTrue(Logs.of("AdsTrack").contains("login p1"));

        UnityBridge.call(activity, "SDKRegister", "p2");
        assertTrue(Logs.of("AppsFlyer").contains("trackEvent af_complete_registration {playId=p2}"));
        assertTrue(Logs.of("OpenInstall").contains("reportRegister"));
    }

    @Test
    public void installDataComesFromTheLink() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Before any link arrives the install data is an empty string, not null.
        assertEquals("", controller.get().getInstallData());

        // The channelCode value is reported as the channel and left out of the data, and the
        // remaining query parameters become a JSON object: channelCode=c7&inviter=u42 yields
        // channel c7 and {"inviter":"u42"}.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fkylc://open?channelCode=c7&inviter=u42")));
        assertEquals("{\"inviter\":\"u42\"}", controller.get().getInstallData());
        assertTrue(Logs.of("OpenInstall").contains("getWakeUp AppData{channel=c7, data={\"inviter\":\"u42\"}}"));

        // The first screen is torn down before a second one is launched with the link in its
        // starting intent, so install data must also be read from the launch intent, not only from
        // onNewIntent.
        controller.pause().stop().destroy();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fkylc://open?channelCode=c8&room=9"));
        ActivityController<UnityPlayerActivity> launched = Robolectric.buildActivity(UnityPlayerActivity.class, link).setup();
        assertEquals("{\"room\":\"9\"}", launched.get().getInstallData());
        // A link after the first screen was destroyed still reaches the wake-up listener.
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fkylc://open?channelCode=c9&seat=3")));
        assertEquals("{\"seat\":\"3\"}", launched.get().getInstallData());
    }

    @Test
    public void gameEventsReachBothTrackers() throws Exception {
        UnityPlayerActivity activity = start();
        // Numbers pass as boxed Integer and Float; reflection unboxes them where the bridge method
        // takes primitives.
        UnityBridge.call(activity, "levelUp", 5);
        UnityBridge.call(activity, "withDraw", 1.5f);
        UnityBridge.call(activity, "shake", 3);
        UnityBridge.call(activity, "redRain");
        UnityBridge.call(activity, "onlineReward", 2.5f);
        UnityBridge.call(activity, "signDay");
        UnityBridge.call(activity, "upShare", "wx");
        UnityBridge.call(activity, "shareSuccess", "msg");
        UnityBridge.call(activity, "flyReward", "box");

        assertTrue(Logs.of("AppsFlyer").containsAll(Arrays.asList(
                "trackEvent levelUp {level=5}", "trackEvent withDraw {amount=1.5}", "trackEvent shake3 {shake=3}",
                "trackEvent redRain {}", "trackEvent onlineReward {reward=2.5}", "trackEvent signDay {}",
                "trackEvent upShare {shareType=wx}", "trackEvent shareSuccess {shareMsg=msg}",
                "trackEvent flyReward {flyRewardType=box}")));
        assertTrue(Logs.of("AdsTrack").containsAll(Arrays.asList(
                "customEvent levelUp {level=5}", "customEvent withDraw {amount=1.5}", "customEvent shake {shakeType=3}",
                "customEvent redRain {}", "customEvent onlineReward {amount=2.5}", "customEvent signDay {}",
                "customEvent upShare {shareType=wx}", "customEvent shareSuccess {shareMsg=msg}",
                "customEvent flyReward {type=box}")));
    }

    /**
     * Builds the map both SdkManager calls take; a HashMap is used because it accepts the null
     * amount tried below.
     */
    private static Map<String, String> amount(String value) {
        Map<String, String> data = new HashMap<>();
        data.put("role_id", "p1");
        data.put("amount", value);
        return data;
    }

    @Test
    public void chuangLiangDropsAmountsNotAboveZero() {
        start();
        // Zero, a negative, text that is not a number and null must each be dropped by both calls.
        for (String bad : new String[]{"0", "-1", "abc", null}) {
            SdkManager.getInstance().onPlayRewardVideoAdStart(amount(bad));
            SdkManager.getInstance().onPaySuccess(amount(bad));
        }
        assertFalse(Logs.of("AdsTrack").contains("adClickEvent 2,1"));
        assertFalse(Logs.of("fkylc").contains("onPaySuccess,AdsTrackManager.purchase"));

        // 0.1 shows that any amount above zero passes, fractions included. The loop's lines are
        // still in the log, so these checks prove that new lines were written.
        SdkManager.getInstance().onPlayRewardVideoAdStart(amount("0.1"));
        SdkManager.getInstance().onPaySuccess(amount("6"));
        assertTrue(Logs.of("AdsTrack").contains("adClickEvent 2,1"));
        assertTrue(Logs.of("fkylc").contains("onPaySuccess,AdsTrackManager.purchase"));
    }
}
