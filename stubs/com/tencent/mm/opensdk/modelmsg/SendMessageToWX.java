/*
 * Stand-in for the WeChat Open SDK (WeChat itself is not rebuilt): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        /**
         * Unlike the WeChat SDK's Req, which keeps Object's toString, this stub prints the scene
         * and the media object, so logs show what was shared.
         */
        @Override
        public String toString() {
            return "SendMessageToWX.Req scene=" + (scene == WXSceneTimeline ? "timeline" : "session")
                    + " " + message.mediaObject;
        }
    }

    public static class Resp extends BaseResp {
        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
