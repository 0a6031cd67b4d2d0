/*
 * Wraps one shared FinalHttp client with a fixed header, a single retry, a 30 second timeout and
 * UTF-8. It builds request URLs under BASE_URL for the switch list, ad data and single reports,
 * all sent as GET, and for batched reports, sent as POST. Callers pass an AjaxCallBack such as
 * SwitchBack or AdvertBack, which receives the reply. loadData lets a caller pick GET or POST for
 * any URL.
 */
package com.zaldarel.sdk.http;

import android.content.Context;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.SdkHeader;
import com.zaldarel.sdk.report.ReportHelper;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;
import com.zaldarel.sdk.xfinal.AjaxParams;
import com.zaldarel.sdk.xfinal.FinalHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 http请求管理类
 * 
 */
public class HttpManager {
	private static final String TAG = "HttpManager";
	private static final boolean ISLOG = true;
	private FinalHttp finalHttp;
	/**
	 * Lazily created shared instance; the context and header of the first getInstance call fix its
	 * client.
	 */
	private static HttpManager http;
	private static String BASE_URL = "http://sprite.example/ad/";

	/**
	 * Later calls return the existing instance and ignore their arguments.
	 */
	public static HttpManager getInstance(Context context, SdkHeader header) {
		if (http == null)
			http = new HttpManager(context, header);
		return http;
	}

	/**
	 * 描述 初始化
	 * 
	 * @param context
	 *            上下文
	 * @param headers
	 *            头信息
	 */
	private HttpManager(Context context, SdkHeader headers) {
		// A null header falls back to SDKConfig.HEADER.
		SdkHeader header = headers == null ? SDKConfig.HEADER : headers;
		finalHttp = new FinalHttp(context, new HttpHeader(header));
		// One retry, a timeout of 30 * 1000 = 30000 ms, and UTF-8 for every request of this
		// instance.
		finalHttp.configRequestExecutionRetryCount(1);
		finalHttp.configTimeout(30 * 1000);
		finalHttp.configCharset("utf-8");
	}

	/**
	 * 请求Sdk运行总开关
	 * 
	 * @param callback
	 *            回调函数
	 * @param entrys
	 *            各个列表类型的总开关
	 */
	public void askSwitchs(AjaxCallBack<?> callback, String entrys) {
		// entrys is appended to the query string as given, so it must already be in query form.
		String url = BASE_URL.concat("appentry.php?" + "entrys=" + entrys);
		LogUtil.e(ISLOG, TAG, "askSwitchs 请求URL = " + url);
		httpGet(url, callback);
	}

	/**
	 * 描述 请求广告数据
	 * 
	 */
	public void askDatas(AjaxCallBack<?> callback, String ads) {
		// ads becomes the entrytype value, and gettemp=1 is always sent.
		String url = BASE_URL.concat("get.php?gettemp=1&entrytype="
				.concat(ads));
		LogUtil.e(ISLOG, TAG, "请求URL = " + url);
		httpGet(url, callback);
	}

	/**
	 * 
	 * 描述 上报点击、展现成功
	 */
	public void singleReport(AjaxCallBack<?> callback, String params) {
		// params is the whole query after "report.php?", for example "a=1&b=2".
		String url = BASE_URL.concat("report.php?".concat(params));
		LogUtil.v(ISLOG, TAG, "汇报完整URL: " + url);
		httpGet(url, callback);
	}

	/**
	 * Each string is parsed as a JSON object and re-serialized with a trailing comma; strings that
	 * are not valid JSON objects are skipped and only print a stack trace.
	 */
	public void mergerReport(List<String> lists, AjaxCallBack<?> callback) {
		StringBuilder str = new StringBuilder();
		str.append("[");
		for (String string : lists) {
			try {
				JSONObject jo = new JSONObject(string);
				str.append(jo.toString().concat(","));
				LogUtil.e(ISLOG, TAG, "jo = " + jo + "      \n  String = " + str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Drops the last comma and closes the array, for example "[{"a":1},{"b":2}," becomes
		// "[{"a":1},{"b":2}]".
		String strs = str.substring(0, str.length() - 1).concat("]");
		Map<String, String> source = new HashMap<String, String>();
		// The array travels as the form fields batchreport=1 and batchdata in the POST body.
		source.put("batchreport", "1");
		LogUtil.e(ISLOG, TAG, "  广告汇报--->合并汇报参数batchdata:" + strs);
		source.put("batchdata", strs);
		long time = System.currentTimeMillis();
		AjaxParams params = new AjaxParams(source);
		LogUtil.e(ISLOG, TAG, "  广告汇报--->合并汇报参数params:" + params);

		// Only uniquetotal, the same millisecond timestamp placed in the URL, goes into the auth
		// value.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("uniquetotal", time + "");
		String url = BASE_URL.concat("report.php?uniquetotal=" + time + "&auth="
				+ ReportHelper.getAuthFromParams(map));
		httpPost(url, params, callback);
	}

	private void httpGet(String url, AjaxCallBack<?> callback) {
		finalHttp.get(url, callback);
	}

	private void httpPost(String url, AjaxParams params, AjaxCallBack<?> callback) {
		LogUtil.e(ISLOG, TAG, "  广告汇报--->合并汇报参数URL:" + url);
		finalHttp.post(url, params, callback);
	}

	/**
	 * type must be non-null; only the exact string "post" sends a POST, and any other value,
	 * "POST" included, sends a GET with params.
	 */
	public void loadData(String type, String url, AjaxParams params,
			AjaxCallBack cb) {
		if (type.equals("post")) {
			finalHttp.post(url, params, cb);
		} else {
			finalHttp.get(url, params, cb);
		}
	}
}
