/*
 * User contract: login, sharing a file to a numbered scene, and a WX app check.
 */
package com.zenvovel.fkylc.sdk.api;

public interface IUser {
    void login();

    void share(int scene, String filePath);

    boolean isWXAppInstalled();

}
