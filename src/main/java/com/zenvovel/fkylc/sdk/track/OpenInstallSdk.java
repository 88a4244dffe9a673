/*
 * Collects OpenInstall attribution data and reports registration. The SDK is initialised at
 * application creation, in the main process only. Wake-up data is fetched from the launching
 * intent in onCreate and from later intents in onNewIntent, and install data is requested in
 * onCreate. Both callbacks write the same installData field, so getInstallData returns whichever
 * arrived last, or an empty string before either has arrived.
 */
package com.zenvovel.fkylc.sdk.track;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenvovel.fkylc.sdk.api.imp.DefaultSdk;
import com.zenvovel.fkylc.sdk.util.LogUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import java.util.Map;

import org.json.JSONObject;

public class OpenInstallSdk extends DefaultSdk {

    /**
     * Null until a wake-up or install callback sets it; read by getInstallData.
     */
    private String installData = null;

    /**
     * Shared by onCreate and onNewIntent, so both kinds of intent feed the same field.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel();
            installData = appData.getData();
            LogUtils.d("channelCode:" + channelCode + ",installData:" + installData);
        }
    };

    @Override
    public void onApplicationOnCreate(Application application) {
        super.onApplicationOnCreate(application);

        // Other processes of the app skip OpenInstall.init.
        if (OpenInstall.isMainProcess(application)) {
            OpenInstall.init(application);
            LogUtils.d("OpenInstall.init");
        }

    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        OpenInstall.getWakeUp(activity.getIntent(), wakeUpAdapter);
        LogUtils.d("OpenInstall.getWakeUp");


        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                LogUtils.d("getInstall : installData = " + appData.toString());

                LogUtils.d("getInstall : channelCode = " + appData.getChannel() + ",bindData" + appData.getData());
                installData = appData.getData();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
        LogUtils.d("onNewIntent :OpenInstall.getWakeUp");
    }

    @Override
    public void onGameRegistration(Map<String, String> data) {

        OpenInstall.reportRegister();
        LogUtils.d("onGameRegistration :OpenInstall.reportRegister");
        super.onGameRegistration(data);
    }

    @Override
    public String getInstallData() {
        // Also covers a callback that stored a null data value, so callers never receive null.
        if (installData == null) {
            LogUtils.d("getInstallData is null,return ");
            return "";
        }
        LogUtils.d("getInstallData:" + installData);
        return installData;
    }

    @Override
    public void setParam(JSONObject param) {

    }
}
