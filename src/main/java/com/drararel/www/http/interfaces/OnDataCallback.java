package com.drararel.www.http.interfaces;

/**
 * Result of NetWorkUtil.requestData, tagged with the notify id the request was sent with.
 */
public interface OnDataCallback {

    void onCallbackSuccessed(int notifyId, String result);

    void onCallbackFailed(int notifyId);
}
