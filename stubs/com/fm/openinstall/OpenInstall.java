/*
 * Stand-in for the OpenInstall SDK (an attribution service, not reachable here): only the members
 * that this project calls; each call is logged under the tag "OpenInstall". Install and wake-up
 * data come from the link that started the app: channel from its channelCode parameter, data the
 * link's other parameters as a JSON object. See README.md, "Stand-ins".
 */
package com.fm.openinstall;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInstall {
    private static final String TAG = "OpenInstall";

    /** The last link seen; the install answer. */
    private static AppData lastLink;

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    /**
     * false when the intent carries no link.
     */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque()) {
            Log.d(TAG, "getWakeUp: no link");
            return false;
        }
        JSONObject data = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                if (!name.equals("channelCode")) {
                    data.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getWakeUp", e);
        }
        lastLink = new AppData(uri.getQueryParameter("channelCode"), data.toString());
        Log.d(TAG, "getWakeUp " + lastLink);
        if (adapter != null) {
            adapter.onWakeUp(lastLink);
        }
        return true;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        AppData appData = lastLink != null ? lastLink : new AppData("", "");
        Log.d(TAG, "getInstall " + appData);
        adapter.onInstall(appData);
    }

    public static void reportRegister() {
        Log.d(TAG, "reportRegister");
    }
}
