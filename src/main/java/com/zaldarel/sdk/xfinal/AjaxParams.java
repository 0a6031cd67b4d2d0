/*
 * Collects request parameters in insertion order and turns them into loopj RequestParams when
 * FinalHttp sends a request.
 */
package com.zaldarel.sdk.xfinal;

import com.loopj.android.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数, 值为 null 的参数不发送
 */
public class AjaxParams {
	protected final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	public AjaxParams(Map<String, String> source) {
		if (source != null) {
			for (Map.Entry<String, String> entry : source.entrySet()) {
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public void put(String key, String value) {
		// Null keys are dropped as well. A repeated key replaces its earlier value but keeps its
		// first position, because LinkedHashMap keeps the original insertion order.
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	RequestParams getRequestParams() {
		return new RequestParams(urlParams);
	}

	@Override
	public String toString() {
		return getRequestParams().toString();
	}
}
