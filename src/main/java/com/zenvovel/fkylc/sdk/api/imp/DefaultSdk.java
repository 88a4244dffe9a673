/*
 * Abstract base that gives every ISdk method an empty body, so a concrete SDK overrides only the
 * callbacks it handles and inherits no-ops for the rest. The only abstract member is setParam,
 * which each subclass uses to read its JSON configuration. The two methods with results return
 * fixed values: getInstallData returns an empty string and isWXAppInstalled returns false. Several
 * subclasses call these empty super methods after their own work.
 */
package com.zenvovel.fkylc.sdk.api.imp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.fkylc.sdk.api.ISdk;

import java.util.Map;

import org.json.JSONObject;

public abstract class DefaultSdk implements ISdk {


    @Override
    public void levelUp(int level) {

    }

    @Override
    public void withDraw(float money) {

    }

    @Override
    public void shake(int type) {

    }

    @Override
    public void redRain() {

    }

    @Override
    public void onlineReward(float reward) {

    }

    @Override
    public void signDay() {

    }

    @Override
    public void upShare(String shareType) {

    }

    @Override
    public void shareSuccess(String shareMsg) {

    }

    @Override
    public void flyReward(String flyRewardType) {

    }

    /**
     * Subclasses read their own keys from this object; AppsFlyerSdk and ChuangLiangTracker return
     * early on a null param, and OpenInstallSdk ignores it.
     */
    public abstract void setParam(JSONObject param);

    /**
     * Empty, so an override that skips super loses nothing; subclasses still call it, some before
     * and some after their own init.
     */
    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }

    /**
     * Activity lifecycle hooks are no-ops; OpenInstallSdk and ChuangLiangTracker override onCreate
     * for their setup.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Ad display requests do nothing unless overridden; AppsFlyerSdk, ChuangLiangTracker and
     * OpenInstallSdk leave all of them empty.
     */
    @Override
    public void showBannerAd() {

    }

    @Override
    public void showRewardVideoAd(String key) {

    }

    @Override
    public void showFullScreenVideoAd() {

    }

    @Override
    public void showFeedAd() {

    }

    @Override
    public void showInteractionAd() {

    }

    @Override
    public void showInteractionExpressAd() {

    }

    @Override
    public void showDrawFeedAd() {

    }

    @Override
    public void closeFeedAd() {

    }

    @Override
    public void onPlayRewardVideoAdStart(Map<String, String> data) {

    }

    @Override
    public void onPlayRewardVideoAdComplete(Map<String, String> data) {

    }

    @Override
    public void onDownloadRewardVideo() {

    }

    @Override
    public void onPlayFullScreenAdStart() {

    }

    @Override
    public void onPlayFullScreenAdComplete() {

    }

    @Override
    public void onDownloadScreenAd() {

    }

    @Override
    public void onShowFeedAd() {

    }

    @Override
    public void onCloseFeedAd() {

    }

    @Override
    public void onDownloadFeedAd() {

    }

    @Override
    public void onShowInteractionAd() {

    }

    @Override
    public void onCloseInteractionAd() {

    }

    @Override
    public void onDownloadInteractionAd() {

    }

    @Override
    public void onGameRegistration(Map<String, String> data) {

    }

    @Override
    public void onEnterGame(Map<String, String> data) {

    }

    @Override
    public void onLevelUp(Map<String, String> data) {

    }

    @Override
    public String getInstallData() {
        // An empty string rather than null, so callers can use the result directly; OpenInstallSdk
        // overrides this.
        return "";
    }

    @Override
    public void onPayRequest(Map<String, String> data) {
    }

    @Override
    public void onPaySuccess(Map<String, String> data) {

    }

    @Override
    public void login() {

    }

    @Override
    public boolean isWXAppInstalled() {
        // None of the tracker subclasses override this, so for them it yields false.
        return false;
    }

    @Override
    public void share(int scene, String filePath) {

    }

}
