/*
 * Application-level hooks receiving the base Context at attach time and the Application at
 * creation.
 */
package com.zenvovel.fkylc.sdk.api;

import android.app.Application;
import android.content.Context;

public interface IApplication {

    //application生命周期
    void onAttachBaseContext(Context base);

    void onApplicationOnCreate(Application application);

}
