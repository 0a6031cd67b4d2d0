/*
 * Unwraps the common server envelope, which has a top-level "status" and a "return" object. A
 * status of "99" yields return.data. Any other status logs return.message, after HTML decoding,
 * and yields null. Empty input or malformed JSON also yields null.
 */
package com.zaldarel.sdk.http;

import android.text.Html;
import android.text.TextUtils;

import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 头陪解析
 * 
 */
public final class JsonHeaderParser {

	private final static String TAG = "JsonHeaderParser";
	private static final boolean ISLOG = true;

	/**
	 * 过滤头陪信息
	 */
	public final static JSONObject getObject(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			LogUtil.i(ISLOG, TAG, "JSON数据:  " + jsonStr);
			try {
				JSONObject json = new JSONObject(jsonStr);
				JSONObject jsonReturn = ParseUtil.getObject(json, "return");
				String status = ParseUtil.parse(json, "status");
				// A missing status or any value but "99" counts as an error.
				if (status != null && status.equals("99")) {
					return ParseUtil.getObject(jsonReturn, "data");
				} else {
					LogUtil.e(ISLOG, TAG, "请求出错:   "
							+ Html.fromHtml(ParseUtil.parse(jsonReturn, "message")));
				}
			} catch (JSONException e) {
				LogUtil.e(ISLOG, TAG, "请求异常:   ", e);
				e.printStackTrace();
			}
		}
		return null;
	}
}
