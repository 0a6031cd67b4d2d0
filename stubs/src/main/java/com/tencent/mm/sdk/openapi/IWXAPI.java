/*
 * Stand-in for the WeChat SDK's IWXAPI (old com.tencent.mm.sdk.openapi layout): the interface to the WeChat
 * client.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);
}
