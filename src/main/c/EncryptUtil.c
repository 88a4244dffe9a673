/*
 * Native half of com.zenvovel.fkylc.sdk.jni.EncryptUtil: keeps the adapter settings out of the
 * Java code. getSdkConfig returns the JSON array that GameApplication hands to SdkManager.init,
 * one object per adapter with its className and the keys that its setParam reads.
 */
#include <jni.h>

static const char SDK_CONFIG[] =
    "["
    "{\"className\":\"com.zenvovel.fkylc.sdk.ad.TouTiaoAdSdk\","
    "\"appId\":\"5000001\","
    "\"rewardVideoAdId\":\"900000001\","
    "\"interactionAdId\":\"900000002\","
    "\"feedAdId\":\"900000003\","
    "\"bannerId\":\"900000004\","
    "\"fullScreenVideoId\":\"900000005\"},"
    "{\"className\":\"com.zenvovel.fkylc.sdk.track.AppsFlyerSdk\","
    "\"afDevKey\":\"fkylcAfDevKey\"},"
    "{\"className\":\"com.zenvovel.fkylc.sdk.track.ChuangLiangTracker\","
    "\"appKey\":\"fkylcAppKey\","
    "\"playId\":\"fkylcPlayId\","
    "\"mgChannelId\":\"fkylcChannel\"},"
    "{\"className\":\"com.zenvovel.fkylc.sdk.track.OpenInstallSdk\"},"
    "{\"className\":\"com.zenvovel.fkylc.sdk.weixin.WeiXinSdk\","
    "\"appId\":\"wxfkylc0000000001\"}"
    "]";

JNIEXPORT jstring JNICALL
Java_com_zenvovel_fkylc_sdk_jni_EncryptUtil_getSdkConfig(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return (*env)->NewStringUTF(env, SDK_CONFIG);
}
