/*
 * Combines the application, activity, ad, tracking and user contracts into one type.
 */
package com.zenvovel.fkylc.sdk.api;

public interface ISdk extends IApplication, IActivity, IAd, ITracker, IUser {

}
