/*
 * Adapts the WeChat open SDK to DefaultSdk. setParam must run before onCreate, because onCreate
 * builds and registers the API with the appId it stored. onCreate also caches that API in
 * WeiXinCacheHelper, so WXEntryActivity can pass WeChat's intents back to it. login and share send
 * a request, then run the DefaultSdk behaviour.
 */
package com.zenvovel.fkylc.sdk.weixin;

import android.app.Activity;

import com.zenvovel.fkylc.sdk.api.imp.DefaultSdk;
import com.zenvovel.fkylc.sdk.common.ShareType;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat login and share. The answers come back to WXEntryActivity, which hands them to
 * NotifierManager's notifiers.
 */
public class WeiXinSdk extends DefaultSdk {

    private String appId;
    private IWXAPI api;

    @Override
    public void setParam(JSONObject param) {
        if (param == null) {
            LogUtils.e("param is null,return");
            return;
        }
        appId = param.optString("appId");
    }

    @Override
    public void onCreate(Activity activity) {
        // The application context is used, so the API holds no reference to the activity.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        WeiXinCacheHelper.getInstance().setWxApi(api);
        super.onCreate(activity);
    }

    @Override
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns the state string unchanged in its response.
        req.state = "wechat_login";
        // sendReq's boolean only tells whether the request reached WeChat; the login result
        // arrives later in WXEntryActivity.
        LogUtils.d("WeiXinSdk.login,sendReq:" + api.sendReq(req));
        super.login();
    }

    @Override
    public boolean isWXAppInstalled() {
        // False before onCreate, while api is still null.
        return api != null && api.isWXAppInstalled();
    }

    @Override
    public void share(int scene, String filePath) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = filePath;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each share a different transaction id, down to the millisecond.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than the timeline constant goes to a chat session.
        req.scene = scene == ShareType.WX_SCENE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        LogUtils.d("WeiXinSdk.share,sendReq:" + api.sendReq(req));
        super.share(scene, filePath);
    }
}
