/*
 * Stand-in for the WeChat SDK's SendMessageToWX: sends a message to a chat or to Moments.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToWX {

    static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    /**
     * This stub's Req inherits toBundle, so it bundles only the command type and transaction; the
     * WeChat SDK's Req also writes its message and scene into the bundle.
     */
    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return COMMAND_SENDMESSAGE_TO_WX;
        }

        @Override
        boolean checkArgs() {
            return message != null && message.checkArgs();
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
            return COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
