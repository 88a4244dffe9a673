/*
 * Robolectric tests of app start-up. The application must register and initialise each SDK
 * adapter. UnityPlayerActivity must show the Unity view, start the adapters, ask for permissions,
 * handle the back key, pass input to Unity and pass lifecycle events on. Checks read the messages
 * that Logs collects per log tag, so each one names a tag and the exact message expected.
 */
package com.zenvovel.fkylc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartRegistersEveryAdapterAndInitialisesThem() {
        // Robolectric builds the application class named in the manifest, so this checks that the
        // manifest names GameApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        for (String name : new String[]{"ad.TouTiaoAdSdk", "track.AppsFlyerSdk", "track.ChuangLiangTracker",
                "track.OpenInstallSdk", "weixin.WeiXinSdk"}) {
            // SdkManager.init logs each adapter's class name under "fkylc", the tag that LogUtils
            // uses.
            assertTrue(name, Logs.of("fkylc").contains("SdkManager.init->com.zenvovel.fkylc.sdk." + name));
        }
        assertTrue(Logs.of("TTAdSdk").contains("init appId=5000001 appName=fkylc"));
        assertTrue(Logs.of("AppsFlyer").contains("startTracking devKey=fkylcAfDevKey listener=true"));
        assertTrue(Logs.of("OpenInstall").contains("init com.zenvovel.fkylc"));
    }

    @Test
    public void activityStartShowsUnityAndStartsTheAdapters() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Idling the main looper runs the work posted to the main Handler, such as adapter calls
        // handed over there.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(shadowOf(activity).getContentView() instanceof UnityPlayer);
        assertEquals(activity, UnityPlayer.currentActivity);
        assertTrue(Logs.of("TTAdSdk").contains("render interaction"));
        assertTrue(Logs.of("AdsTrack").containsAll(Arrays.asList("setChannel fkylcChannel", "init fkylcAppKey")));
        assertTrue(Logs.of("WeChat").contains("registerApp wxfkylc0000000001"));
        assertTrue(Logs.of("OpenInstall").contains("getWakeUp: no link"));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // All three permissions are asked for together, in one request with this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // With all three already granted, no request is made, so the last request is null.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backOnceWarnsAndBackTwiceQuits() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press is consumed and only shows the toast; GameQuit must not reach Unity yet.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(Logs.unity().contains("root.GameQuit()"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press sends GameQuit to Unity.
        assertTrue(Logs.unity().contains("root.GameQuit()"));
    }

    @Test
    public void inputReachesUnity() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // The key event and the touch event each reach Unity once.
        assertEquals(2, Logs.unity().stream().filter(m -> m.startsWith("injectEvent")).count());
    }

    @Test
    public void lifecycleReachesTheAdapters() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UnityPlayerActivity activity = controller.get();
        android.view.View unity = shadowOf(activity).getContentView();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric keeps the same instance only when the activity handles the change itself.
        // The assertSame checks make sure it isn't recreated, and the Unity log shows that the new
        // orientation reached Unity.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertSame(unity, shadowOf(controller.get()).getContentView());
        assertTrue(Logs.unity().contains("configurationChanged orientation=" + Configuration.ORIENTATION_LANDSCAPE));

        // Destroying the activity must also destroy the interaction ad.
        controller.pause().stop().destroy();
        assertTrue(Logs.of("TTAdSdk").contains("destroy interaction"));
    }
}
