/*
 * Invokes UnityPlayerActivity methods by reflection, matching name and argument count, then idles
 * the main looper so that whatever they posted has run before the test checks.
 */
package com.zenvovel.fkylc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

/** Calls the activity's bridge methods by name, private ones too, as Unity does. */
public final class UnityBridge {
    private UnityBridge() {
    }

    public static void call(UnityPlayerActivity activity, String name, Object... args) throws Exception {
        for (Method method : UnityPlayerActivity.class.getDeclaredMethods()) {
            // Every match runs, overloads included.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                method.invoke(activity, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
