/*
 * Callbacks mirroring the Android activity lifecycle plus result, permission and new-intent
 * events; each lifecycle call carries the Activity so an implementation can use it, while
 * onNewIntent receives only the Intent.
 */
package com.zenvovel.fkylc.sdk.api;

import android.app.Activity;
import android.content.Intent;

public interface IActivity {
    //Activity生命周期
    void onCreate(Activity activity);
    void onDestroy(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void onNewIntent(Intent intent);
}
