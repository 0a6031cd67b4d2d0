/*
 * Stand-in for the Tencent open SDK's IUiListener: receives the outcome of a login, share or API call.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
