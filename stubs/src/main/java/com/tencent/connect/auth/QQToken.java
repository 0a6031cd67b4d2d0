/*
 * Stand-in for the Tencent open SDK's QQToken: the access token that open API calls are made with.
 */
package com.tencent.connect.auth;

public class QQToken {

    private final String mAccessToken;

    public QQToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
