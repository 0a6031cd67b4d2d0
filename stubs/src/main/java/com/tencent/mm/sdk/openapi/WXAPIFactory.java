/*
 * Stand-in for the WeChat SDK's WXAPIFactory. No WeChat client exists here: the API it makes takes every
 * well-formed request of a registered app and answers it as WeChat answers a success, by starting the app's
 * <package>.wxapi.WXEntryActivity with a response of errCode ERR_OK, which handleIntent hands to onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {

        private final Context mContext;
        private String mRegisteredAppId;

        WXApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            mRegisteredAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (mRegisteredAppId == null || req == null || !req.checkArgs()) {
                return false;
            }
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ERR_OK;
            resp.transaction = req.transaction;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent().setClassName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtras(bundle);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle bundle = intent == null ? null : intent.getExtras();
            if (bundle == null || bundle.getInt("_wxapi_command_type") != SendMessageToWX.COMMAND_SENDMESSAGE_TO_WX) {
                return false;
            }
            handler.onResp(new SendMessageToWX.Resp(bundle));
            return true;
        }
    }
}
