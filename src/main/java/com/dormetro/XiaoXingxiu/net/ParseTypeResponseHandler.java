/*
 * Gson turns each response body into the type argument that a concrete subclass supplies, for
 * example an anonymous new ParseTypeResponseHandler<User>(){...}. parseResponse runs the optional
 * doInBackground hook on the parsed object before either callback receives it. The header-carrying
 * callbacks then pass on to the shorter abstract ones. If the host Activity is finishing, the
 * result is dropped.
 */
package com.dormetro.XiaoXingxiu.net;

import android.app.Activity;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ParseTypeResponseHandler<JSON_TYPE> extends BaseJsonHttpResponseHandler<JSON_TYPE> {

    /**
     * Optional; when null, results are always delivered.
     */
    public Activity mHostActivity;

    public ParseTypeResponseHandler() {
    }

    public ParseTypeResponseHandler(Activity hostActivity) {
        mHostActivity = hostActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawData,
                          JSON_TYPE response) {
        // Delivery happens when there is no host Activity or the host is not finishing, so a
        // closing screen gets no callback.
        if (mHostActivity == null || !mHostActivity.isFinishing()) {
            onFailure(statusCode, throwable, rawData, response);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawData,
                          JSON_TYPE response) {
        if (mHostActivity == null || !mHostActivity.isFinishing()) {
            onSuccess(statusCode, rawData, response);
        }
    }

    /**
     * Used for success and failure bodies alike, because isFailure is ignored; both are parsed
     * into the same type.
     */
    @Override
    protected JSON_TYPE parseResponse(String rawData, boolean isFailure)
            throws Throwable {
        Gson gson = new Gson();
        JSON_TYPE jsonType = gson.fromJson(rawData, getSuperclassTypeParameter(getClass()));
        doInBackground(jsonType);
        return jsonType;
    }

    /**
     * Works only when the class's direct superclass is parameterized: for a subclass of a subclass
     * that fixes no type argument itself, getGenericSuperclass returns a plain Class and this
     * throws.
     */
    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

    protected void doInBackground(JSON_TYPE jsonType) {
    }

    public abstract void onSuccess(int statusCode, String rawData, JSON_TYPE response);

    public abstract void onFailure(int statusCode, Throwable e, String rawData, JSON_TYPE errorResponse);
}
