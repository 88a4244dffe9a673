/*
 * Loads the EncryptUtil native library when the class initialises and exposes one native config
 * getter.
 */
package com.zenvovel.fkylc.sdk.jni;

public class EncryptUtil {
    static {
        System.loadLibrary("EncryptUtil");
    }
    //获取SDK配置信息
    public static native String  getSdkConfig();
}
