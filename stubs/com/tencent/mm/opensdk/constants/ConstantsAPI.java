/*
 * Stand-in for the WeChat Open SDK (WeChat itself is not rebuilt): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
}
