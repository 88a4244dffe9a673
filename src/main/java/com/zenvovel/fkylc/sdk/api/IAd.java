package com.zenvovel.fkylc.sdk.api;

import java.util.Map;

/**
 * Ad requests and ad event callbacks. The show methods ask for an ad. The on methods report what
 * an ad did so implementations can log it. Reward video events carry a map keyed by SdkParamKey
 * constants.
 */
public interface IAd {

    //显示banner广告
    void showBannerAd();
    //显示激励视频广告
    void showRewardVideoAd(String key);
    //显示全屏视频广告
    void showFullScreenVideoAd();
    //显示信息流广告
    void showFeedAd();
    //显示插屏广告
    void showInteractionAd();
    //显示模板插屏广告
    void showInteractionExpressAd();
    //显示Draw信息流广告
    void showDrawFeedAd();


    //关闭信息流广告
    void closeFeedAd();



    //激励视频广告开始
    void onPlayRewardVideoAdStart(Map<String, String> data);
    //激励视频广告结束
    void onPlayRewardVideoAdComplete(Map<String, String> data);

    //开始下载激励视频广告
    void onDownloadRewardVideo();
    //开始播放全屏视频广告
    void onPlayFullScreenAdStart();
    //播放全屏视频广告完成
    void onPlayFullScreenAdComplete();
    //开始下全屏视频广告
    void onDownloadScreenAd();
    //展示信息流广告
    void onShowFeedAd();
    //关闭信息流广告
    void onCloseFeedAd();
    //开始下信息流广告
    void onDownloadFeedAd();
    //展示插屏广告
    void onShowInteractionAd();
    //关闭插屏广告
    void onCloseInteractionAd();
    //开始下插屏广告
    void onDownloadInteractionAd();


}
