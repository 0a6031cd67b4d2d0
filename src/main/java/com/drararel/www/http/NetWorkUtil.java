package com.drararel.www.http;

import android.app.Activity;
import android.content.Context;

import com.drararel.www.http.interfaces.OnDataCallback;
import com.zaldarel.sdk.xfinal.AjaxCallBack;
import com.zaldarel.sdk.xfinal.AjaxParams;
import com.zaldarel.sdk.xfinal.FinalHttp;

import java.lang.reflect.Type;

/**
 * The BDJ feed's http client: one FinalHttp that sends www's Header, set up as the ad SDK's
 * HttpManager sets up its own.
 */
public class NetWorkUtil {

    public enum RequstMethod {
        GET, POST
    }

    private FinalHttp finalHttp;

    public NetWorkUtil(Context context) {
        finalHttp = new FinalHttp(context, new Header(context));
        finalHttp.configRequestExecutionRetryCount(1);
        finalHttp.configTimeout(30 * 1000);
        finalHttp.configCharset("utf-8");
    }

    /**
     * callBack may be null when the answer is not needed (votes, likes).
     */
    public void requestNetwork(RequstMethod method, String url, AjaxParams params, AjaxCallBack<String> callBack) {
        if (method == RequstMethod.POST) {
            finalHttp.post(url, params, callBack);
        } else {
            finalHttp.get(url, params, callBack);
        }
    }

    /**
     * method is "get" or "post". The answer goes to callback (if any) as text, tagged with
     * notifyId; nothing is reported once the activity is finishing. resultType is not used: the
     * callers parse the text themselves.
     */
    public void requestData(final Activity activity, String url, String method, AjaxParams params,
                            final OnDataCallback callback, Type resultType, final int notifyId) {
        requestNetwork("post".equals(method) ? RequstMethod.POST : RequstMethod.GET, url, params,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        if (callback != null && !activity.isFinishing()) {
                            callback.onCallbackSuccessed(notifyId, t);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        if (callback != null && !activity.isFinishing()) {
                            callback.onCallbackFailed(notifyId);
                        }
                    }
                });
    }
}
