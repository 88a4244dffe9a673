/*
 * Creates a set of DefaultSdk wrappers by reflection from a JSON configuration, then fans every
 * lifecycle, game-event, ad and login call out to all of them, so callers talk to one ISdk. init
 * must run before any other method, because the map is created only there and every forwarding
 * method iterates it directly. Calls walk a HashMap, so the order in which wrappers receive them
 * is not defined. An exception thrown by one wrapper stops that call from reaching the wrappers
 * after it. The two value-returning methods ask one wrapper of a specific type instead.
 */
package com.zenvovel.fkylc.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.fkylc.sdk.api.ISdk;
import com.zenvovel.fkylc.sdk.api.imp.DefaultSdk;
import com.zenvovel.fkylc.sdk.track.OpenInstallSdk;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.zenvovel.fkylc.sdk.weixin.WeiXinSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 渠道管理器
 */
public class SdkManager implements ISdk {

	/**
	 * Keyed by the configured class name, so two entries naming the same class leave only the
	 * later instance; null until init runs.
	 */
	Map<String, DefaultSdk> sdkMap;

	private SdkManager(){

	}

	private static final class SdkManagerHolder {
		private static final SdkManager instance = new SdkManager();
	}

	public static SdkManager getInstance() {
		return SdkManagerHolder.instance;
	}

	/**
	 * 初始化
	 * @param configSdk          具体sdk的配置json
	 */
	public void init(JSONArray configSdk) {
		LogUtils.d("SdkManager.init");
		// A new map replaces any earlier one, so calling init again drops the wrappers created
		// before rather than adding to them.
		sdkMap = new HashMap<>();
		if(configSdk != null && configSdk.length() >= 0) {
			for(int i = 0; i < configSdk.length(); i++) {
				DefaultSdk sdk = null;
				String className = null;
				// A failure on one entry is printed and only that entry is skipped, and the loop
				// moves on to the next index. Such failures include a missing className key, an
				// unknown class, a class that is not a DefaultSdk, or one with no accessible
				// no-argument constructor.
				try {
					JSONObject jsonObject = configSdk.getJSONObject(i);
					className = jsonObject.getString("className");
					if(TextUtils.isEmpty(className)) continue;

					Class<?> aClass = Class.forName(className);

					// newInstance needs a no-argument constructor, and the cast requires the class
					// to extend DefaultSdk.
					sdk = (DefaultSdk) aClass.newInstance();
					// The whole config object, className included, becomes the wrapper's
					// parameters. If setParam throws, sdk is already assigned, so the check below
					// still registers that instance.
					sdk.setParam(jsonObject);
					LogUtils.d("SdkManager.init->" + className);
				}catch (Exception e) {
					e.printStackTrace();
				}
				// This holds only once the class was loaded and instantiated. For example, an
				// entry {"className":"x.Missing"} fails in forName, leaves sdk null and is not
				// stored.
				if(sdk != null && !TextUtils.isEmpty(className)) {
					sdkMap.put(className, sdk);
				}
			}
		}
	}

	@Override
	public void onApplicationOnCreate(Application application) {
		// Each wrapper receives the same Application object in turn.
		for(ISdk sdk : sdkMap.values()) {
			sdk.onApplicationOnCreate(application);
		}
	}

	@Override
	public void onAttachBaseContext(Context context) {
		for(ISdk sdk : sdkMap.values()) {
			sdk.onAttachBaseContext(context);
		}
	}

	@Override
	public void onGameRegistration(Map<String, String> param) {
		// The same param map object is handed to each wrapper in turn, so a change one wrapper
		// makes to it is seen by the wrappers after it.
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onGameRegistration(param);
		}
	}

	@Override
	public void onEnterGame(Map<String, String> param) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onEnterGame(param);
		}
	}

	@Override
	public void onLevelUp(Map<String, String> param) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onLevelUp(param);
		}
	}

	@Override
	public void onPayRequest(Map<String, String> param) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onPayRequest(param);
		}
	}

	@Override
	public void onPaySuccess(Map<String, String> param) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onPaySuccess(param);
		}
	}

	@Override
	public void levelUp(int level) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.levelUp(level);
		}
	}

	@Override
	public void withDraw(float money) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.withDraw(money);
		}
	}

	@Override
	public void shake(int type) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.shake(type);
		}
	}

	@Override
	public void redRain() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.redRain();
		}
	}

	@Override
	public void onlineReward(float rewardType) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onlineReward(rewardType);
		}
	}

	@Override
	public void signDay() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.signDay();
		}
	}

	@Override
	public void upShare(String openId) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.upShare(openId);
		}
	}

	@Override
	public void shareSuccess(String openId) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.shareSuccess(openId);
		}
	}

	@Override
	public void flyReward(String type) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.flyReward(type);
		}
	}

	@Override
	public String getInstallData() {
		// Only an OpenInstallSdk wrapper is consulted, and the first one found answers. With none
		// configured, the result is an empty string.
		for(DefaultSdk sdk : sdkMap.values()) {
			if(sdk instanceof OpenInstallSdk) {
				return sdk.getInstallData();
			}
		}
		return "";
	}

	@Override
	public void onResume(Activity activity) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onResume(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onStop(activity);
		}
	}

	/**
	 * Request codes go to every wrapper unfiltered, so each wrapper also sees codes issued by
	 * other wrappers.
	 */
	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Activity activity) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onCreate(activity);
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onDestroy(activity);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onNewIntent(intent);
		}
	}

	@Override
	public void onPause(Activity activity) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onPause(activity);
		}
	}

	@Override
	public void onStart(Activity activity) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onStart(activity);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onRestart(activity);
		}
	}

	@Override
	public void showFeedAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.showFeedAd();
		}
	}

	@Override
	public void showBannerAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.showBannerAd();
		}
	}

	@Override
	public void showInteractionAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.showInteractionAd();
		}
	}

	@Override
	public void showInteractionExpressAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.showInteractionExpressAd();
		}
	}

	@Override
	public void showRewardVideoAd(String customerInfo) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.showRewardVideoAd(customerInfo);
		}
	}

	@Override
	public void showFullScreenVideoAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.showFullScreenVideoAd();
		}
	}

	@Override
	public void showDrawFeedAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.showDrawFeedAd();
		}
	}

	@Override
	public void closeFeedAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.closeFeedAd();
		}
	}

	/**
	 * Login is sent to every registered wrapper; no single provider is chosen here.
	 */
	@Override
	public void login() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.login();
		}
	}

	@Override
	public boolean isWXAppInstalled() {
		// Only a WeiXinSdk wrapper is asked. Without one, an error is logged and false is
		// returned, the same value as when the app is absent.
		for(DefaultSdk sdk : sdkMap.values()) {
			if(sdk instanceof WeiXinSdk) {
				return sdk.isWXAppInstalled();
			}
		}
		LogUtils.e("not find WeiXinSdk,return default false");
		return false;
	}

	@Override
	public void share(int sdkId, String params) {
		// Every wrapper receives the call with sdkId; this method does no filtering by it.
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.share(sdkId, params);
		}
	}


	@Override
	public void onPlayRewardVideoAdStart(Map<String, String> param) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onPlayRewardVideoAdStart(param);
		}
	}

	@Override
	public void onPlayRewardVideoAdComplete(Map<String, String> param) {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onPlayRewardVideoAdComplete(param);
		}
	}

	@Override
	public void onDownloadRewardVideo() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onDownloadRewardVideo();
		}
	}

	@Override
	public void onPlayFullScreenAdStart() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onPlayFullScreenAdStart();
		}
	}

	@Override
	public void onPlayFullScreenAdComplete() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onPlayFullScreenAdComplete();
		}
	}

	@Override
	public void onDownloadScreenAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onDownloadScreenAd();
		}
	}

	/**
	 * FeedAdHelper calls onShowFeedAd, onCloseFeedAd and onDownloadFeedAd when its ad is shown,
	 * closed or starts downloading; this class relays each of them to all wrappers.
	 */
	@Override
	public void onShowFeedAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onShowFeedAd();
		}
	}

	@Override
	public void onCloseFeedAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onCloseFeedAd();
		}
	}

	@Override
	public void onDownloadFeedAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onDownloadFeedAd();
		}
	}

	@Override
	public void onShowInteractionAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onShowInteractionAd();
		}
	}

	@Override
	public void onCloseInteractionAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onCloseInteractionAd();
		}
	}

	@Override
	public void onDownloadInteractionAd() {
		for(DefaultSdk sdk : sdkMap.values()) {
			sdk.onDownloadInteractionAd();
		}
	}
}
