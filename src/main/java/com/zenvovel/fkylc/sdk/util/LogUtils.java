package com.zenvovel.fkylc.sdk.util;

import android.util.Log;

/**
 * The adapters' log, under one tag.
 */
public class LogUtils {
    private static final String TAG = "fkylc";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
