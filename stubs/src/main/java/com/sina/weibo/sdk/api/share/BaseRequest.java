/*
 * Stand-in for the Sina Weibo SDK's BaseRequest: a request sent to the Weibo client.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;

    /** Whether the Weibo client would take this request. */
    abstract boolean check();
}
