/*
 * Hosts the Unity player as the activity's only content view and forwards lifecycle, memory,
 * configuration, focus and input events to it. It also reports the lifecycle, new-intent,
 * activity-result and permission-result callbacks to SdkManager. The public methods below form a
 * bridge that the game calls into, and most of them queue an SdkManager action on the main handler
 * from HandlerHelper. Login and share results come back through notifiers that initCode registers
 * with NotifierManager. A login code is sent to Unity with UnitySendMessage, and two back presses
 * within one second ask Unity to quit.
 */
package com.zenvovel.fkylc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenvovel.fkylc.sdk.NotifierManager;
import com.zenvovel.fkylc.sdk.SdkManager;
import com.zenvovel.fkylc.sdk.common.SdkParamKey;
import com.zenvovel.fkylc.sdk.notifier.LoginNotifier;
import com.zenvovel.fkylc.sdk.notifier.ShareNotifier;
import com.zenvovel.fkylc.sdk.util.HandlerHelper;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.zenvovel.fkylc.sdk.weixin.WeiXinCacheHelper;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class UnityPlayerActivity extends Activity {
    /**
     * Set once in onCreate, and every forwarding override below dereferences it.
     */
    protected UnityPlayer mUnityPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is added, so this line stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // initCode runs after the Unity view is set, so the SDK gets an activity with content
        // already attached and the notifiers are registered before any login can start.
        initCode();

        // Runtime permission requests only apply to apps targeting API 23 (M) or higher, because
        // older targets receive their permissions at install time.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            checkPermission();
        }
    }

    private void initCode() {
        SdkManager.getInstance().onCreate(this);
        setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(String code) {
                // 登录成功，游戏需要处理登录成功之后的逻辑
                LogUtils.e("LoginNotifier,code：" + code);
                // Unity's object "start" receives the login code through WLoginCallBack. onFail
                // sends an empty string to the same method, so an empty argument means the login
                // failed.
                UnityPlayer.UnitySendMessage("start", "WLoginCallBack", code);

                // The login code doubles as the role id, and the registration report is queued on
                // the main handler in the same way as the bridge methods below.
                HashMap map = new HashMap<>();
                map.put(SdkParamKey.ROLE_ID, code);

                HandlerHelper.getInstance().getMainHandler().post(() -> {
                    SdkManager.getInstance().onGameRegistration(map);
                });

            }

            @Override
            public void onFail(int errorCode, String msg) {
                // 登录失败，游戏需要处理登录失败之后的逻辑
                LogUtils.e("LoginNotifier,errorCode：" + errorCode + ",msg:" + msg);
                UnityPlayer.UnitySendMessage("start", "WLoginCallBack", "");
            }
        });

        setShareNotifier(new ShareNotifier() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    private TelephonyManager mTelephonyManager;

    /**
     * The service is cached from the first context passed in, so later calls return that instance
     * whatever context they pass.
     */
    public TelephonyManager getTelephonyManager(final Context context) {
        if (mTelephonyManager == null) {
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return mTelephonyManager;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent() calls see this intent instead of the
        // one that launched the activity.
        super.setIntent(intent);
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The Unity player is torn down before the SDK and the framework see the destroy.
        mUnityPlayer.destroy();
        SdkManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        SdkManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        SdkManager.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        SdkManager.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        SdkManager.getInstance().onStop(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level counts as low memory for Unity, and the other trim
        // levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events skip normal dispatch and go straight to Unity. Other key
        // events take the usual route into onKeyDown and onKeyUp, which inject them there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up, back included, is handed to Unity, and Unity's result is returned in place
        // of the default handling.
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first back press always shows the toast.
     */
    private long clickTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Example: a press at t=5000 ms stores 5000 and shows the toast. A press at 5600 gives
            // 600 < 1000 and sends GameQuit to Unity's "root" object. A press at 6200 instead
            // gives 1200, so the time resets to 6200 and the toast shows again. The time is not
            // updated when GameQuit is sent.
            if (System.currentTimeMillis() - clickTime < 1000) {
                UnityPlayer.UnitySendMessage("root", "GameQuit", "");
            }else {
                clickTime = System.currentTimeMillis();
                Toast toast = Toast.makeText(UnityPlayer.currentActivity,"再按一次退出游戏",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }

        // The back key is still injected into Unity after the exit check, like every other key.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives the result only after the framework's own handling has run.
        SdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInstance().onRestart(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


// 以下函数名不能修改

    /**
     * 展示插屏广告
     */
    public void showInteractionAd() {
        LogUtils.e("showInteractionAd");
        // Posting returns at once, and the SDK call runs later on the main handler's thread,
        // whatever thread called this method. The bridge methods below follow the same pattern.
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().showInteractionAd();
        });
    }

    /**
     * 展示横幅广告
     */
    public void showBannerAd() {
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().showBannerAd();
        });
    }

    /**
     * 展示信息流广告
     */
    public void showFeedAd() {
        LogUtils.e("showFeedAd");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().showFeedAd();
        });
    }

    /**
     * 关闭信息流广告
     */
    public void closeFeedAd() {
        LogUtils.e("closeFeedAd");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().closeFeedAd();
        });
    }

    /**
     * 微信登录
     */
    public void wLogin() {
        LogUtils.e("wLogin");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().login();
        });
    }

    /**
     * 判断微信是否存在
     */
    public boolean isWAppInstalled() {
        // Unlike the posted methods, this one asks the SDK synchronously, because a posted call
        // could not return a value. The SDK is queried once for the log and once for the return.
        LogUtils.e("isWAppInstalled----" + SdkManager.getInstance().isWXAppInstalled());
        return SdkManager.getInstance().isWXAppInstalled();

    }


    public void SDKLogin(String play_id) {
        // The player id is cached in WeiXinCacheHelper before the enter-game report is queued, so
        // the cache is already set when that report runs.
        WeiXinCacheHelper.getInstance().setPlayId(play_id);

        HashMap map = new HashMap<>();
        map.put(SdkParamKey.ROLE_ID, play_id);

        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().onEnterGame(map);
        });
    }


    public void SDKRegister(String play_id) {
        // Sends the same registration event as the login callback in initCode, but keyed by the
        // game's player id instead of the login code.
        HashMap map = new HashMap<>();
        map.put(SdkParamKey.ROLE_ID, play_id);

        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().onGameRegistration(map);
        });
    }


    /**
     * 设置登录返回
     */
    public void setLoginNotifier(LoginNotifier loginNotifier) {
        NotifierManager.getInstance().setLoginNotifier(loginNotifier);
    }

    /**
     * 设置分享返回
     */
    public void setShareNotifier(ShareNotifier shareNotifier) {
        NotifierManager.getInstance().setShareNotifier(shareNotifier);

    }

    /**
     * 分享
     */
    public void share(int type, String url) {
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().share(type, url);
        });
    }

    /**
     * 获取安装数据
     */
    public String getInstallData() {
        LogUtils.e("getInstallData::" + SdkManager.getInstance().getInstallData());
        // Read synchronously, like isWAppInstalled. The SDK is queried separately for the log and
        // for the returned value.
        return SdkManager.getInstance().getInstallData();
    }

    /**
     * 激励视频广告
     */
    private void playVideoAd(String adId) {
        LogUtils.e("playVideoAd");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().showRewardVideoAd(adId);
        });
    }

    /**
     * 全屏视频广告
     */
    private void playFullScreen() {
        LogUtils.e("playFullScreenVideo");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().showFullScreenVideoAd();
        });
    }

    /**
     * 升级
     */
    private void levelUp(int level) {
        LogUtils.e("levelUp");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().levelUp(level);
        });
    }


    /**
     * 提现
     */
    private void withDraw(float amount) {
        LogUtils.e("withDraw");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            // The float amount is passed through unchanged, with no rounding applied here.
            SdkManager.getInstance().withDraw(amount);
        });
    }


    /**
     * 震动
     */
    private void shake(int time) {
        LogUtils.e("shake");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().shake(time);
        });
    }


    /**
     * 红包雨接口
     */
    private void redRain() {
        LogUtils.e("redRain");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().redRain();
        });
    }

    /**
     * 在线奖励接口
     */
    private void onlineReward(float credit) {
        LogUtils.e("onlineReward");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().onlineReward(credit);
        });
    }


    /**
     * 每日签到
     */
    private void signDay() {
        LogUtils.e("signDay");
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().signDay();
        });
    }

    private void upShare(String data) {
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().upShare(data);
        });
    }

    /**
     * 分享成功
     */
    private void shareSuccess(String data) {
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().shareSuccess(data);
        });
    }


    private void flyReward(String data) {
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().flyReward(data);
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The SDK sees the permission result before the framework does. The request from
        // checkPermission uses request code 1.
        SdkManager.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void checkPermission() {
        //检查当前是否已获得电话状态、存储和定位权限
        //授权回调onRequestPermissionsResult中处理
        try {
            // The check runs against UnityPlayer.currentActivity rather than this. If any one of
            // the three permissions is missing, all three are requested together, and the outcome
            // arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
        } catch (Exception e) {
            // If the check throws, the same three-permission request is made anyway, without
            // knowing which permissions are already granted.
            ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }
}
