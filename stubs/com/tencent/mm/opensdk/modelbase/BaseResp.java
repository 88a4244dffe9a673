/*
 * Stand-in for the WeChat Open SDK (WeChat itself is not rebuilt): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    /** Writes the answer into an intent's extras, as WeChat hands it to the app. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_command", getType());
        bundle.putInt("wx_err_code", errCode);
        bundle.putString("wx_err_str", errStr);
        bundle.putString("wx_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_err_code");
        errStr = bundle.getString("wx_err_str");
        transaction = bundle.getString("wx_transaction");
    }
}
