/*
 * Reports game, payment and ad events to AdsTrackManager. setParam copies string settings into
 * package-private fields. onCreate then sets the channel and initialises the manager with appKey,
 * and onEnterGame logs the player in by role id. The reward-video and payment callbacks first
 * parse the AMOUNT entry and stop before calling the base method when it is not positive. The
 * other event methods send customEvent with a fixed name and a small value map.
 */
package com.zenvovel.fkylc.sdk.track;

import android.app.Activity;

import com.zenvovel.fkylc.sdk.api.imp.DefaultSdk;
import com.zenvovel.fkylc.sdk.common.SdkParamKey;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.zenvovel.fkylc.sdk.util.MapWrapper;
import com.zenvovel.fkylc.sdk.util.NumberUtil;
import com.mobgi.tool.adtrack.AdsTrackManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChuangLiangTracker extends DefaultSdk {
    private static final String TAG = "ChuangLiangTracker";

    /**
     * Filled by setParam; each stays null until setParam succeeds, and a missing key gives an
     * empty string.
     */
    String className;
    String appKey;
    String playId;
    String mgChannelId;

    @Override
    public void setParam(JSONObject param) {
        if (param == null) {
            LogUtils.e("setParam,param is null return");
            return;
        }
        className = param.optString("className");
        // appKey and mgChannelId feed onCreate; className and playId are stored as read.
        appKey = param.optString("appKey");
        playId = param.optString("playId");
        mgChannelId = param.optString("mgChannelId");
        LogUtils.d("setParam");
    }

    /**
     * Reads mgChannelId and appKey, so setParam has to be called before this lifecycle hook.
     */
    @Override
    public void onCreate(Activity activity) {
        //设置渠道号，在init之前调用
        AdsTrackManager.getInstance().setChannel(mgChannelId, activity);
        //初始化sdk
        AdsTrackManager.getInstance().init(activity, appKey);
        LogUtils.d("onCreate,AdsTrackManager.init");
        super.onCreate(activity);
    }

    /**
     * Logs in with the player's role id from data.
     */
    @Override
    public void onEnterGame(Map<String, String> data) {
        //保存用户登录事件，传入用户唯一标识id
        AdsTrackManager.getInstance().login(data.get(SdkParamKey.ROLE_ID));
        LogUtils.d("onEnterGame,AdsTrackManager.login");
        super.onEnterGame(data);
    }

    @Override
    public void onPlayRewardVideoAdStart(Map<String, String> data) {
        // data must be non-null here, unlike in onPaySuccess; when the parsed amount is 0 or
        // below, the method returns before adClickEvent, so no click is recorded and super is
        // skipped.
        float amount = NumberUtil.parseFloat(data.get(SdkParamKey.AMOUNT));
        if (amount <= 0) {
            LogUtils.e("amount <= 0");
            return;
        }
        //保存用户行为事件，参数分别含义：视频广告 2，激励视频场景 1
        AdsTrackManager.getInstance().adClickEvent(2, 1);

        // Reached only for a positive amount, after the click event.
        super.onPlayRewardVideoAdStart(data);
    }

    @Override
    public void onPlayRewardVideoAdComplete(Map<String, String> data) {
        // Uses the same amount gate as the start callback; past it, only the empty base method
        // runs.
        float amount = NumberUtil.parseFloat(data.get(SdkParamKey.AMOUNT));
        if (amount <= 0) {
            LogUtils.e("amount <= 0");
            return;
        }
        super.onPlayRewardVideoAdComplete(data);
    }

    @Override
    public void onPaySuccess(Map<String, String> data) {
        // This is the only payment callback that tolerates a null map.
        if (data == null) {
            LogUtils.e("data is null,return");
            return;
        }

        // MapWrapper.getStr receives "0" as the fallback for a missing AMOUNT, and the value is
        // parsed as an integer, not as a float as in the reward callbacks.
        int amount = NumberUtil.parseInteger(MapWrapper.getStr(SdkParamKey.AMOUNT, data, "0"));
        if (amount <= 0) {
            LogUtils.e("amount <= 0,return");
            return;
        }
        LogUtils.e("onPaySuccess,AdsTrackManager.purchase");

        super.onPaySuccess(data);
    }

    @Override
    public void levelUp(int level) {
        HashMap<String, Object> valueMap = new HashMap<>();
        // For example, levelUp(5) sends customEvent levelUp with {level=5}.
        valueMap.put("level", level);
        AdsTrackManager.getInstance().customEvent("levelUp", valueMap);
    }

    @Override
    public void withDraw(float money) {
        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("amount", money);
        AdsTrackManager.getInstance().customEvent("withDraw", valueMap);
    }

    @Override
    public void shake(int type) {
        HashMap<String, Object> valueMap = new HashMap<>();
        // Unlike in AppsFlyerSdk, the type goes into the map under shakeType and the event name
        // stays shake.
        valueMap.put("shakeType", type);
        AdsTrackManager.getInstance().customEvent("shake", valueMap);
    }

    @Override
    public void redRain() {
        HashMap<String, Object> valueMap = new HashMap<>();
        // This event has no payload; an empty map is passed.
        AdsTrackManager.getInstance().customEvent("redRain", valueMap);
    }

    @Override
    public void onlineReward(float reward) {
        HashMap<String, Object> valueMap = new HashMap<>();
        // The reward is stored under amount, the same key that withDraw uses.
        valueMap.put("amount", reward);
        AdsTrackManager.getInstance().customEvent("onlineReward", valueMap);
    }

    @Override
    public void signDay() {
        HashMap<String, Object> valueMap = new HashMap<>();
        AdsTrackManager.getInstance().customEvent("signDay", valueMap);
    }

    @Override
    public void upShare(String shareType) {
        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("shareType", shareType);
        AdsTrackManager.getInstance().customEvent("upShare", valueMap);
    }

    @Override
    public void shareSuccess(String shareMsg) {
        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("shareMsg", shareMsg);
        AdsTrackManager.getInstance().customEvent("shareSuccess", valueMap);
    }

    @Override
    public void flyReward(String flyRewardType) {
        HashMap<String, Object> valueMap = new HashMap<>();
        // Stored under type rather than flyRewardType.
        valueMap.put("type", flyRewardType);
        AdsTrackManager.getInstance().customEvent("flyReward", valueMap);
    }

    @Override
    public void onDownloadRewardVideo() {
        // Each ad callback below sends a fixed event name with an empty map, then calls the empty
        // base method.
        AdsTrackManager.getInstance().customEvent("ad_download", new HashMap<>());

        super.onDownloadRewardVideo();
    }

    @Override
    public void onPlayFullScreenAdStart() {
        AdsTrackManager.getInstance().customEvent("ad_video_view", new HashMap<>());

        super.onPlayFullScreenAdStart();
    }

    @Override
    public void onPlayFullScreenAdComplete() {
        AdsTrackManager.getInstance().customEvent("ad_video_click", new HashMap<>());

        super.onPlayFullScreenAdComplete();
    }

    @Override
    public void onDownloadScreenAd() {
        AdsTrackManager.getInstance().customEvent("ad_video_download", new HashMap<>());

        super.onDownloadScreenAd();
    }

    @Override
    public void onShowFeedAd() {
        AdsTrackManager.getInstance().customEvent("ad_feed_view", new HashMap<>());

        super.onShowFeedAd();
    }

    @Override
    public void onCloseFeedAd() {
        AdsTrackManager.getInstance().customEvent("ad_feed_click", new HashMap<>());

        super.onCloseFeedAd();
    }

    @Override
    public void onDownloadFeedAd() {
        AdsTrackManager.getInstance().customEvent("ad_feed_download", new HashMap<>());

        super.onDownloadFeedAd();
    }

    @Override
    public void onShowInteractionAd() {
        AdsTrackManager.getInstance().customEvent("ad_i_view", new HashMap<>());

        super.onShowInteractionAd();
    }

    @Override
    public void onCloseInteractionAd() {
        AdsTrackManager.getInstance().customEvent("ad_i_click", new HashMap<>());

        super.onCloseInteractionAd();
    }

    @Override
    public void onDownloadInteractionAd() {
        AdsTrackManager.getInstance().customEvent("ad_i_download", new HashMap<>());

        super.onDownloadInteractionAd();
    }
}
