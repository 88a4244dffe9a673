package com.zenvovel.fkylc.sdk.weixin;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the player id that SDKLogin caches, and the WeChat API that WeiXinSdk made, for
 * WXEntryActivity.
 */
public class WeiXinCacheHelper {

    private String playId;
    private IWXAPI wxApi;

    private WeiXinCacheHelper() {

    }

    private static final class WeiXinCacheHelperHolder {
        private static final WeiXinCacheHelper instance = new WeiXinCacheHelper();
    }

    public static WeiXinCacheHelper getInstance() {
        return WeiXinCacheHelperHolder.instance;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }
}
