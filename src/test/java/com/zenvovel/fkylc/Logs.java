package com.zenvovel.fkylc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the app and the stand-ins logged in this test, by tag. */
public final class Logs {
    private Logs() {
    }

    /** Runs what is due on the main thread first, as Android would before the caller looks. */
    public static List<String> of(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Unity messages, as "object.method(message)". */
    public static List<String> unity() {
        return of("Unity");
    }
}
