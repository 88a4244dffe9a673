package com.zenvovel.fkylc.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, where the bridge methods hand their work to the adapters.
 */
public class HandlerHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerHelper() {

    }

    private static final class HandlerHelperHolder {
        private static final HandlerHelper instance = new HandlerHelper();
    }

    public static HandlerHelper getInstance() {
        return HandlerHelperHolder.instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
