/*
 * Callback for a share outcome, carrying an error code and a message only on failure.
 */
package com.zenvovel.fkylc.sdk.notifier;

public interface ShareNotifier {


    void onSuccess();

    void onFail(int errCode, String message);
}
