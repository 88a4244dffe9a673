/*
 * Stand-in for the WeChat Open SDK (WeChat itself is not rebuilt): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * WeChat counts as installed exactly when the package manager has com.tencent.mm. When it is,
 * every request is answered as the app answers: a successful answer, delivered to the caller's
 * <package>.wxapi.WXEntryActivity in the intent's extras.
 */
public class WXAPIFactory {
    private static final String TAG = "WeChat";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Log.d(TAG, "createWXAPI appId=" + appId);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.d(TAG, "registerApp " + id);
                // Only logs and returns true; nothing is registered with WeChat as in the SDK.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.d(TAG, "sendReq " + req);
                if (!isWXAppInstalled()) {
                    return false;
                }
                BaseResp resp;
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    // A random UUID with dashes dropped, 32 hex characters, serves as the auth
                    // code; WeChat's server would not accept it.
                    auth.code = UUID.randomUUID().toString().replace("-", "");
                    auth.state = ((SendAuth.Req) req).state;
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.transaction = req.transaction;
                Bundle bundle = new Bundle();
                resp.toBundle(bundle);
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .putExtras(bundle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The answer arrives at once, always as success, without the user ever seeing
                // WeChat.
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey("wx_command")) {
                    return false;
                }
                int command = extras.getInt("wx_command");
                BaseResp resp = command == ConstantsAPI.COMMAND_SENDAUTH
                        ? new SendAuth.Resp(extras) : new SendMessageToWX.Resp(extras);
                Log.d(TAG, "handleIntent command=" + command + " errCode=" + resp.errCode);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
