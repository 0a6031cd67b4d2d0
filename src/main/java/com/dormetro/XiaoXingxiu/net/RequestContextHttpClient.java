package com.dormetro.XiaoXingxiu.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * An AsyncHttpClient that runs each request in its own context over the client's shared one. The
 * requests still read the shared cookie store from it, but what a running request writes there
 * (its connection above all) stays its own: with one context for all, a request can pick up the
 * connection of another that has just finished and fail with "Connection has been shut down".
 */
public class RequestContextHttpClient extends AsyncHttpClient {

    @Override
    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                                   HttpUriRequest uriRequest, String contentType,
                                                   ResponseHandlerInterface responseHandler, Context context) {
        return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                responseHandler, context);
    }
}
