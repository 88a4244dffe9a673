/*
 * Stand-in for the WeChat Open SDK (WeChat itself is not rebuilt): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    @Override
    public String toString() {
        return "image=" + imagePath;
    }
}
