/*
 * Wraps one shared asynchronous HTTP client with a persistent cookie store and keeps a snapshot of
 * the device's connectivity. init must run first, with the Application: it attaches the cookie
 * store and records the network state. Callers then issue GET or POST requests, which can carry
 * tags. A tag later lets a group of requests be cancelled, in the same way as by Context or all at
 * once. checkNetState reads the recorded snapshot and does not query the system again.
 */
package com.dormetro.XiaoXingxiu.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drararel.sdk.toolbox.SisterUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dormetro.XiaoXingxiu.R;

import cz.msebera.android.httpclient.Header;

public class NetWork {
    /**
     * The connectivity categories that initNetState can record.
     */
    public static enum NetState {
        DISABLED, ENABLED_WIFI, ENABLED_MOBILE, ENABLED_NNKOWN;
    }


    /**
     * Set only by initNetState, which runs from init, so it reflects the connection at init time
     * and stays the same until init runs again; it is null before init.
     */
    public static NetState mNetState;
    /**
     * One static client shared by every request, so its cookie store and timeouts apply to all
     * calls.
     */
    private static AsyncHttpClient asyncHttpClient = new RequestContextHttpClient();

    public static void init(Application application) {
        Context context = application.getApplicationContext();
        // Cookies are kept in the application context's storage, so sessions survive restarts and
        // are shared by every request.
        asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
        initNetState(context);
    }

    private static void initNetState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not available, counts as DISABLED; otherwise WIFI and
        // MOBILE are told apart and any other type falls into the last constant.
        if (netInfo == null || !netInfo.isAvailable()) {
            mNetState = NetState.DISABLED;
        } else {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetState = NetState.ENABLED_WIFI;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mNetState = NetState.ENABLED_MOBILE;
            } else {
                mNetState = NetState.ENABLED_NNKOWN;
            }
        }
    }

    /**
     * Returns false only when the snapshot is DISABLED and the context is an Activity, and in that
     * case shows the no-network toast; a non-Activity context, or a null state before init, always
     * yields true.
     */
    public static boolean checkNetState(Context context) {
        boolean hasNet = true;
        if (mNetState == NetState.DISABLED && context instanceof Activity) {
            SisterUtil.getToastInstance((Activity) context, context.getString(R.string.bdj_nonet), -1).show();
            hasNet = false;
        }
        return hasNet;
    }

    public static RequestHandle get(Context context, String url) {
        // Fires a GET request whose response is received and discarded, because both callbacks are
        // empty.
        return get(context, url, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    public static RequestHandle get(Context context, String url, ResponseHandlerInterface responseHandler,
                                    Object... tags) {
        return get(context, url, null, responseHandler, tags);
    }

    /**
     * Delegates to the shared client with optional query params (null for none); each given tag is
     * set on the returned handle in order.
     */
    public static RequestHandle get(Context context, String url, RequestParams params,
                                    ResponseHandlerInterface responseHandler, Object... tags) {
        RequestHandle requestHandle = null;
        requestHandle = asyncHttpClient.get(context, url, params, responseHandler);
        if (tags != null) {
            for (Object tag : tags) {
                requestHandle.setTag(tag);
            }
        }
        return requestHandle;
    }

    /**
     * Unlike get, this returns nothing, so callers can cancel these requests only by Context, by
     * tag or all at once.
     */
    public static void post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler,
                            Object... tags) {
        // Both timeouts are set on the shared client, so the 20000 ms values also stay in force
        // for every later GET.
        asyncHttpClient.setTimeout(20000);
        asyncHttpClient.setResponseTimeout(20000);
        RequestHandle requestHandle = asyncHttpClient.post(context, url, params, responseHandler);
        if (tags != null) {
            for (Object tag : tags) {
                requestHandle.setTag(tag);
            }
        }
    }

    /**
     * Clears the persisted cookies and installs a fresh store, so later requests go out without
     * the old session cookies.
     */
    public static void clearCookie(Context context) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        cookieStore.clear();
        asyncHttpClient.setCookieStore(cookieStore);
    }

    public static void cancelRequest(Context context) {
        // The true flag asks the client to interrupt requests that are already running, not only
        // queued ones; the same holds for the two cancel methods below.
        asyncHttpClient.cancelRequests(context, true);
    }

    public static void cancelRequestByTag(Object tag) {
        asyncHttpClient.cancelRequestsByTAG(tag, true);
    }

    public static void cancelAllRequest() {
        asyncHttpClient.cancelAllRequests(true);
    }
}
