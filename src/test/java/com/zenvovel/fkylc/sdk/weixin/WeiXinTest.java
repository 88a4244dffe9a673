package com.zenvovel.fkylc.sdk.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvovel.fkylc.Logs;
import com.zenvovel.fkylc.UnityPlayerActivity;
import com.zenvovel.fkylc.sdk.notifier.ShareNotifier;
import com.zenvovel.fkylc.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeiXinTest {
    private UnityPlayerActivity activity;
    private ShadowApplication app;

    @Before
    public void startGame() {
        // Granted before setup(), which runs the activity's onCreate, onStart and onResume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package name alone is enough for isWAppInstalled() to report true, as the first test
        // shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer, delivered as WeChat delivers it. */
    private WXEntryActivity deliver(Intent answer) {
        assertEquals("com.zenvovel.fkylc.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // Called only to idle the main looper so the entry activity's posted work has run; the
        // returned lines are not used.
        Logs.of("WeChat");
        return entry;
    }

    @Test
    public void presenceFollowsTheWeChatPackage() {
        assertFalse(activity.isWAppInstalled());
        activity.wLogin();
        // Without the package the request is still logged, but no answer activity is started.
        assertTrue(Logs.of("WeChat").contains("sendReq SendAuth.Req scope=snsapi_userinfo state=wechat_login"));
        assertNull(app.getNextStartedActivity());

        installWeChat();
        assertTrue(activity.isWAppInstalled());
    }

    @Test
    public void loginSendsTheCodeToUnityAndReportsTheRegistration() {
        installWeChat();
        activity.wLogin();
        // Idles so that the answer started for the request is in the shadow application's queue
        // before it is read.
        Logs.of("WeChat");
        Intent answer = app.getNextStartedActivity();
        // The answer carries a SendAuth.Resp in its extras, and its code is what Unity and
        // AppsFlyer must receive.
        String code = new SendAuth.Resp(answer.getExtras()).code;

        // The entry activity finishes itself once it has handled the answer.
        assertTrue(deliver(answer).isFinishing());
        assertTrue(Logs.unity().contains("start.WLoginCallBack(" + code + ")"));
        assertTrue(Logs.of("AppsFlyer").contains("trackEvent af_complete_registration {playId=" + code + "}"));
        assertTrue(Logs.of("OpenInstall").contains("reportRegister"));
    }

    @Test
    public void cancelledLoginSendsAnEmptyCode() {
        // A cancelled answer built by hand, written into extras as WeChat sends them, and aimed at
        // WXEntryActivity below.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        cancelled.toBundle(extras);

        deliver(new Intent().setClassName(activity, WXEntryActivity.class.getName()).putExtras(extras));
        assertTrue(Logs.unity().contains("start.WLoginCallBack()"));
        assertFalse(Logs.of("AppsFlyer").stream().anyMatch(m -> m.contains("af_complete_registration")));
    }

    @Test
    public void shareToMomentsReachesTheShareNotifier() {
        List<String> answers = new ArrayList<>();
        activity.setShareNotifier(new ShareNotifier() {
            @Override
            public void onSuccess() {
                answers.add("ok");
            }

            @Override
            public void onFail(int errCode, String message) {
                answers.add("fail " + errCode);
            }
        });
        installWeChat();

        // Scene 2 must go out as a timeline share carrying the image path.
        activity.share(2, "/sdcard/shot.png");
        assertTrue(Logs.of("WeChat").contains("sendReq SendMessageToWX.Req scene=timeline image=/sdcard/shot.png"));
        deliver(app.getNextStartedActivity());
        // Exactly one success and no failure reached the notifier.
        assertEquals(List.of("ok"), answers);
    }
}
