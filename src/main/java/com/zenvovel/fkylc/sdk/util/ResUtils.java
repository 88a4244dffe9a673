package com.zenvovel.fkylc.sdk.util;

import android.content.Context;

/**
 * Looks up the app's own resources by name and type, e.g. ("app_name", "string").
 */
public class ResUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * 0 when the resource does not exist.
     */
    public static int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * "" when the resource does not exist.
     */
    public static String getResStr(String name, String type) {
        int id = getIdentifier(name, type);
        return id == 0 ? "" : context.getString(id);
    }
}
