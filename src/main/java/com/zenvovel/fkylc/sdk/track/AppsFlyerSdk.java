/*
 * Forwards tracker and ad callbacks to AppsFlyer as in-app events. setParam stores the dev key.
 * onApplicationOnCreate stores the Application and uses that key to initialise and start
 * AppsFlyerLib. After that, every event method sends trackEvent against the stored Application
 * with a small value map. So setParam must run before onApplicationOnCreate, and that must run
 * before any event call. The conversion listener only logs attribution data, and getInstallData is
 * inherited, so it returns an empty string.
 */
package com.zenvovel.fkylc.sdk.track;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zenvovel.fkylc.sdk.api.imp.DefaultSdk;
import com.zenvovel.fkylc.sdk.common.SdkParamKey;
import com.zenvovel.fkylc.sdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerSdk extends DefaultSdk {

    /**
     * Set in onApplicationOnCreate and passed as the context of every trackEvent call; it is null
     * until then.
     */
    private Application application;

    /**
     * AppsFlyer dev key from setParam; it is read once, by init in onApplicationOnCreate.
     */
    private String afDevKey;

    @Override
    public void setParam(JSONObject param) {
        // With no param object, afDevKey keeps its previous value, which is null if it was never
        // set.
        if (param == null) {
            LogUtils.e("param is null,return");
            return;
        }
        // optString returns an empty string for a missing key, so init never receives null from a
        // successful setParam.
        afDevKey = param.optString("afDevKey");
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        this.application = application;

        // The listener only writes attribution results to the log; nothing from it is kept in a
        // field.
        AppsFlyerConversionListener  conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Each attribute is logged on its own line, key first and then value.
                for (String attrName : conversionData.keySet()) {
                    LogUtils.d("attribute: " + attrName + " = " + conversionData.get(attrName));

                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                LogUtils.d("error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    LogUtils.d("attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtils.d("error onAttributionFailure : " + errorMessage);
            }
        };
        // Initialises with the stored key and listener before starting tracking on the same
        // Application.
        AppsFlyerLib.getInstance().init(afDevKey, conversionListener, application);
        AppsFlyerLib.getInstance().startTracking(application);

        super.onApplicationOnCreate(application);
    }

    @Override
    public void onGameRegistration(Map<String, String> data) {
        LogUtils.e("onGameRegistration");
        Map<String, Object> valueMap = new HashMap<>();
        // data must be non-null, because data.get on a null map throws NullPointerException; a
        // missing ROLE_ID just puts null under playId, which HashMap allows.
        valueMap.put("playId", data.get(SdkParamKey.ROLE_ID));
        AppsFlyerLib.getInstance().trackEvent(application, "af_complete_registration", valueMap);

        super.onGameRegistration(data);
    }

    @Override
    public void onEnterGame(Map<String, String> data) {
        LogUtils.e("onEnterGame");
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("playId", data.get(SdkParamKey.ROLE_ID));
        // Sends af_login with the same playId payload that registration uses.
        AppsFlyerLib.getInstance().trackEvent(application, "af_login", valueMap);

        super.onGameRegistration(data);
        super.onEnterGame(data);
    }

    @Override
    public void levelUp(int level) {
        Map<String, Object> valueMap = new HashMap<>();
        // level is boxed to an Integer; for example, levelUp(5) sends event levelUp with
        // {level=5}.
        valueMap.put("level", level);
        AppsFlyerLib.getInstance().trackEvent(application, "levelUp", valueMap);
    }

    @Override
    public void withDraw(float money) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("amount", money);
        AppsFlyerLib.getInstance().trackEvent(application, "withDraw", valueMap);
    }

    @Override
    public void shake(int type) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("shake", type);
        // The type becomes part of the event name: shake(3) sends event shake3 with {shake=3}, so
        // each type is reported as a separate event.
        AppsFlyerLib.getInstance().trackEvent(application, "shake" + type, valueMap);
    }

    @Override
    public void redRain() {
        Map<String, Object> valueMap = new HashMap<>();
        // This event has no parameters; an empty map is still passed.
        AppsFlyerLib.getInstance().trackEvent(application, "redRain", valueMap);
    }

    @Override
    public void onlineReward(float reward) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("reward", reward);
        AppsFlyerLib.getInstance().trackEvent(application, "onlineReward", valueMap);
    }

    @Override
    public void signDay() {
        Map<String, Object> valueMap = new HashMap<>();
        AppsFlyerLib.getInstance().trackEvent(application, "signDay", valueMap);
    }

    @Override
    public void upShare(String shareType) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("shareType", shareType);
        AppsFlyerLib.getInstance().trackEvent(application, "upShare", valueMap);
    }

    @Override
    public void shareSuccess(String shareMsg) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("shareMsg", shareMsg);
        AppsFlyerLib.getInstance().trackEvent(application, "shareSuccess", valueMap);
    }

    @Override
    public void flyReward(String flyRewardType) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("flyRewardType", flyRewardType);
        AppsFlyerLib.getInstance().trackEvent(application, "flyReward", valueMap);
    }

    @Override
    public void onPlayRewardVideoAdStart(Map<String, String> data) {
        LogUtils.e("playRewardVideoAdStart");
        Map<String, Object> valueMap = new HashMap<>();
        // The start of a reward video is reported as af_ad_view with no parameters; data is passed
        // only to super.
        AppsFlyerLib.getInstance().trackEvent(application, "af_ad_view", valueMap);

        super.onPlayRewardVideoAdStart(data);
    }

    @Override
    public void onPlayRewardVideoAdComplete(Map<String, String> data) {
        LogUtils.e("playRewardVideoAdComplete");
        Map<String, Object> valueMap = new HashMap<>();
        // Completion of a reward video is reported as af_ad_click, again with no parameters.
        AppsFlyerLib.getInstance().trackEvent(application, "af_ad_click", valueMap);

        super.onPlayRewardVideoAdComplete(data);
    }

    @Override
    public void onDownloadRewardVideo() {
        // Each remaining ad callback sends one fixed event name with an empty raw HashMap and then
        // calls the empty base method.
        AppsFlyerLib.getInstance().trackEvent(application, "ad_download", new HashMap());

        super.onDownloadRewardVideo();
    }

    @Override
    public void onPlayFullScreenAdStart() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_video_view", new HashMap());

        super.onPlayFullScreenAdStart();
    }

    @Override
    public void onPlayFullScreenAdComplete() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_video_click", new HashMap());

        super.onPlayFullScreenAdComplete();
    }

    @Override
    public void onDownloadScreenAd() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_video_download", new HashMap());

        super.onDownloadScreenAd();
    }

    @Override
    public void onShowFeedAd() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_feed_view", new HashMap());

        super.onShowFeedAd();
    }

    @Override
    public void onCloseFeedAd() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_feed_click", new HashMap());

        super.onCloseFeedAd();
    }

    @Override
    public void onDownloadFeedAd() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_feed_download", new HashMap());

        super.onDownloadFeedAd();
    }

    @Override
    public void onShowInteractionAd() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_i_view", new HashMap());

        super.onShowInteractionAd();
    }

    @Override
    public void onCloseInteractionAd() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_i_click", new HashMap());

        super.onCloseInteractionAd();
    }

    @Override
    public void onDownloadInteractionAd() {
        AppsFlyerLib.getInstance().trackEvent(application, "ad_i_download", new HashMap());

        super.onDownloadInteractionAd();
    }
}
