/*
 * Subclasses turn one JSONObject into a T and pass JSONException on to callers.
 */
package com.zaldarel.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一个 JSON 对象解析为数据对象
 */
public abstract class BeanParser<T> {
    public abstract T parse(JSONObject jsonObject) throws JSONException;
}
