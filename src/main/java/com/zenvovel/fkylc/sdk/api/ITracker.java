/*
 * Reporting contract for game and monetisation events: the map-based calls take string fields
 * keyed by SdkParamKey constants, the others take a single typed value, and getInstallData is the
 * one method that returns a value.
 */
package com.zenvovel.fkylc.sdk.api;

import java.util.Map;

public interface ITracker {

    //游戏注册
    void onGameRegistration(Map<String, String> data);

    //进入游戏时调用
    void onEnterGame(Map<String, String> data);

    //等级提升时调
    void onLevelUp(Map<String, String> data);

    //进入等级
    void levelUp(int level);

    //获取安装数据
    String getInstallData();

    //提现
    void withDraw(float money);

    //摇一摇
    void shake(int type);

    //红包雨
    void redRain();

    //在线奖励
    void onlineReward(float reward);

    //每日签到
    void signDay();

    //点击分享
    void upShare(String shareType);

    //分享成功
    void shareSuccess(String shareMsg);

    //点击福利中心
    void flyReward(String flyRewardType);

    //支付请求时调用
    void onPayRequest(Map<String, String> data);

    //支付成功时调用
    void onPaySuccess(Map<String, String> data);
}
