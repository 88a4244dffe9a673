/*
 * Reads the SDK configuration string, parses it as a JSON array and hands it to SdkManager while
 * the application context attaches. Then, once the application is created, it initialises ResUtils
 * and notifies SdkManager.
 */
package com.zenvovel.fkylc;

import android.app.Application;
import android.content.Context;

import com.zenvovel.fkylc.sdk.SdkManager;
import com.zenvovel.fkylc.sdk.jni.EncryptUtil;
import com.zenvovel.fkylc.sdk.util.ResUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A malformed configuration only prints a stack trace, so onAttachBaseContext below still
        // runs even when init was skipped.
        try {
            String jsonSdkSwitch = EncryptUtil.getSdkConfig();
            JSONArray jsonArray = new JSONArray(jsonSdkSwitch);
            SdkManager.getInstance().init(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkManager.getInstance().onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ResUtils.init(this);
        SdkManager.getInstance().onApplicationOnCreate(this);
    }
}
