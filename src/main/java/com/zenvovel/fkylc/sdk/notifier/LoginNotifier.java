/*
 * Callback for a login outcome: a message on success, an error code plus a message on failure.
 */
package com.zenvovel.fkylc.sdk.notifier;

public interface LoginNotifier {
    void onSuccess(String message);

    void onFail(int errCode, String message);
}
