/*
 * Stand-in for the WeChat Open SDK (WeChat itself is not rebuilt): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
