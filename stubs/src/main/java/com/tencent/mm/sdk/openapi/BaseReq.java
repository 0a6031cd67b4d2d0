/*
 * Stand-in for the WeChat SDK's BaseReq: a request between the app and WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    /** Whether WeChat would take this request. */
    abstract boolean checkArgs();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}
