/*
 * Receives WeChat's callbacks. WeChat starts this activity with an intent, and the intent is
 * handed to the API that WeiXinSdk cached; that API then calls onReq or onResp here. onResp turns
 * login and share answers into calls on the notifiers from NotifierManager, then closes the
 * activity.
 */
package com.zenvovel.fkylc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvovel.fkylc.sdk.NotifierManager;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.zenvovel.fkylc.sdk.weixin.WeiXinCacheHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat delivers its answers: login answers go to the LoginNotifier, share answers to the
 * ShareNotifier.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (WeiXinCacheHelper.getInstance().getWxApi() == null
                || !WeiXinCacheHelper.getInstance().getWxApi().handleIntent(intent, this)) {
            LogUtils.e("WXEntryActivity,intent not handled");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("WXEntryActivity.onResp,type:" + resp.getType() + ",errCode:" + resp.errCode);
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (ok) {
                // On success the login response carries an auth code, and that code goes to the
                // login notifier.
                NotifierManager.getInstance().getLoginNotifier().onSuccess(((SendAuth.Resp) resp).code);
            } else {
                NotifierManager.getInstance().getLoginNotifier().onFail(resp.errCode, resp.errStr);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (ok) {
                NotifierManager.getInstance().getShareNotifier().onSuccess();
            } else {
                NotifierManager.getInstance().getShareNotifier().onFail(resp.errCode, resp.errStr);
            }
        }
        // Responses of other types reach no notifier but still close the activity.
        finish();
    }
}
