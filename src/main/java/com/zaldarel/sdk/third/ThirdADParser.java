/*
 * Fetches a third-party ad feed and turns it into ElvesRes items on a Templet. initThirdData
 * stores the templet and callback, reads the request URL from the templet's third params and
 * issues a GET with this object as the AjaxCallBack, so onSuccess or onFailure finishes the flow.
 * onSuccess walks the response along the configured root path, and initThirdAdresList builds each
 * item. Both read field names and report URL templates from the same thirdParams map that
 * initThirdData saved, so that map must be set before a response arrives. Failures end in
 * callback.onFaild, and success passes templet.getThirdResList().
 */
package com.zaldarel.sdk.third;

import android.text.TextUtils;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.bean.ElvesRes;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.http.HttpManager;
import com.zaldarel.sdk.utils.KeysUtils;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ParseUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ThirdADParser extends AjaxCallBack {
	String TAG = "ThirdParser";
	/**
	 * Told of the outcome of the request; when null, results and failures are dropped.
	 */
	private OnThirdAdCallback callback;
	private Templet templet;
	/**
	 * Config map taken from the templet, keyed by KeysUtils.ThirdParams constants; its values are
	 * the request URL, field names inside the ad data, or report parameter templates.
	 */
	private HashMap<String, String> thirdParams;


	/**
	 * 第三方数据抓取加请求
	 */
	public void initThirdData(Templet templet, OnThirdAdCallback callback) {
		this.callback = callback;
		this.templet = templet;
		// Any exception here, such as a null templet or a missing params map, becomes onFaild
		// instead of a request.
		try {
			//加载第三方广告数据
			thirdParams = templet.getThirdParams();
			String url = thirdParams.get(KeysUtils.ThirdParams.get_url);
			LogUtil.e(true, TAG, "---url---" + url);
			HttpManager.getInstance(SDKConfig.appCon, SDKConfig.HEADER).loadData("get", url, null, this);
		} catch (Exception e) {
			// 请求失败：告诉失败
			if (callback != null)
				callback.onFaild();
		}
	}

	@Override
	public void onSuccess(Object o) {
		try {
			String json = o.toString();
			LogUtil.e(true, TAG, "---thirddata---" + json);
			// getMaps keeps every value as a string, so nested objects come back as JSON text and
			// are parsed again for each path segment below.
			HashMap<String, String> thirdData = (HashMap<String, String>) ParseUtil.getMaps(new JSONObject(json));

			// A response without "ret" makes get return null and equals throw, which the catch
			// below reports as onFaild.
			if (thirdData.get("ret").equals("0")) {
				List<HashMap<String, String>> thirdDataList = null;
				String root = thirdParams.get(KeysUtils.ThirdParams.get_match_root);
				LogUtil.d(true, TAG, "---root---" + root);
				// The root is a dot path. Every segment except a trailing "name[]" steps into a
				// nested object, and that trailing segment reads an array. Example: "data.list[]"
				// replaces thirdData with the "data" object, then parses its "list" array into
				// thirdDataList. With "data.ad" both steps are objects, so thirdDataList stays
				// null and the single-item branch is chosen later.
				String[] datas = root.split("\\.");
				for (int i = 0; i < datas.length; i++) {
					String str = datas[i];
					// Only the last segment is read as a list; a "[]" earlier in the path is
					// looked up as a literal object key.
					if (i == datas.length - 1 && str.indexOf("[]") != -1) {
						String r = thirdData.get(str.substring(0, str.length() - 2));
						//推广项是个集合
						thirdDataList = ParseUtil.getArrayList(r);
						LogUtil.e(true, TAG, "-" + str + "--" + r);
					} else {
						String r = thirdData.get(str);
						//推广项是单个对象
						thirdData = (HashMap<String, String>) ParseUtil.getMaps(new JSONObject(r));
						LogUtil.e(true, TAG, "-" + str + "--" + r);
					}

				}
				// thirdData is used by the builder only when thirdDataList is null, that is, when
				// the path ended on an object.
				initThirdAdresList(templet, thirdData, thirdDataList);
				// 第三方广告解析成功：告诉成功
				if (callback != null)
					callback.onSuccess(templet.getThirdResList());

			} else {
				// 解析失败：告诉失败
				if (callback != null)
					callback.onFaild();
			}
		} catch (Exception e) {
			if (callback != null)
				callback.onFaild();
		}
	}

	/**
	 * Builds the ElvesRes list and stores it on the templet, which is where onSuccess reads it
	 * back. Image, title and description are read indirectly: thirdParams gives the field name,
	 * and that name is then looked up in the item. targetid, crt_type and acttype use fixed keys.
	 * A list path yields one entry per array element, so an empty array gives none. Otherwise
	 * exactly one entry is built from thirdData.
	 */
	private void initThirdAdresList(Templet templet, HashMap<String, String> thirdData, List<HashMap<String, String>> thirdDataList) {
		List<ElvesRes> resList = new ArrayList<ElvesRes>();
		if (thirdDataList != null) {
			for (int i = 0; i < thirdDataList.size(); i++) {
				HashMap<String, String> data = thirdDataList.get(i);
				//手动组装展示URL
				String reportUrl = getReportUrl(data);
				//手动组装点击URL
				String reportClickUrl = getReportClickUrl(data);
				String img, title, desc;
				ElvesRes res = new ElvesRes();
				img = data.get(thirdParams.get(KeysUtils.ThirdParams.get_match_img));
				title = data.get(thirdParams.get(KeysUtils.ThirdParams.get_match_title));
				desc = data.get(thirdParams.get(KeysUtils.ThirdParams.get_match_desc));
				String targetid = getGdtTargetid(data);
				String crt_type = getGdtCrtType(data);
				String acttype = getGdtActType(data);


				res.setGdt_act_type(acttype);
				res.setGdt_targetid(targetid);
				res.setGdt_crt_type(crt_type);

				res.setDesc(desc);
				res.setTitle(title);
				res.setPic(img);
				LogUtil.e(true, TAG, "-desc--" + desc);
				LogUtil.e(true, TAG, "-title--" + title);
				LogUtil.e(true, TAG, "-img--" + img);
				res.setThirdClickUrl(reportClickUrl);
				res.setThirdReportUrl(reportUrl);
				resList.add(res);
			}

		} else {
			//单个推广项
			ElvesRes res = new ElvesRes();
			String reportUrl = getReportUrl(thirdData);
			String reportClickUrl = getReportClickUrl(thirdData);
			String img, title, desc;
			img = thirdData.get(thirdParams.get(KeysUtils.ThirdParams.get_match_img));
			title = thirdData.get(thirdParams.get(KeysUtils.ThirdParams.get_match_title));
			desc = thirdData.get(thirdParams.get(KeysUtils.ThirdParams.get_match_desc));
			String targetid = getGdtTargetid(thirdData);
			String crt_type = getGdtCrtType(thirdData);
			String acttype = getGdtActType(thirdData);

			res.setGdt_act_type(acttype);
			res.setGdt_targetid(targetid);
			res.setGdt_crt_type(crt_type);
			res.setDesc(desc);
			res.setTitle(title);
			res.setPic(img);
			res.setThirdClickUrl(reportClickUrl);
			res.setThirdReportUrl(reportUrl);
			resList.add(res);

		}
		templet.setThirdResList(resList);
	}


	/**
	 * 第三方广告展示上报
	 */
	private String getReportUrl(HashMap<String, String> datas) {
		// A null report URL gives an empty string. A URL with no "?" gets one before the params, one
		// with a query already gets "&" unless it ends with "?" or "&".
		StringBuffer urlStr = new StringBuffer();
		String url = thirdParams.get(KeysUtils.ThirdParams.report_url);
		String params = parserParams(thirdParams.get(KeysUtils.ThirdParams.report_param), datas);
		if (url != null && url.indexOf("?") != -1) {
			urlStr.append(url).append(url.endsWith("?") || url.endsWith("&") ? "" : "&").append(params);
		} else if (url != null) {
			urlStr.append(url).append("?").append(params);
		}
		LogUtil.e(true, TAG, "---reportUrl---" + urlStr.toString());
		return urlStr.toString();
	}

	/**
	 * Same assembly as getReportUrl, but it uses the report.click and report.click.param keys.
	 */
	private String getReportClickUrl(HashMap<String, String> datas) {
		StringBuffer urlStr = new StringBuffer();
		String url = thirdParams.get(KeysUtils.ThirdParams.report_click);
		String params = parserParams(thirdParams.get(KeysUtils.ThirdParams.report_click_param), datas);
		if (url != null && url.indexOf("?") != -1) {
			urlStr.append(url).append(url.endsWith("?") || url.endsWith("&") ? "" : "&").append(params);
		} else if (url != null) {
			urlStr.append(url).append("?").append(params);
		}
		LogUtil.e(true, TAG, "---reportClickUrl---" + urlStr.toString());
		return urlStr.toString();
	}

	/**
	 * 拼凑URL
	 *
	 * @param str    参数模板，各项以"[&]"分隔，形如 key=字段名
	 * @param datas  用于取值的数据
	 * @return 拼好的参数串
	 */
	private String parserParams(String str, HashMap<String, String> datas) {
		StringBuffer sb = new StringBuffer();
		try {
			// Splits the template on the literal "[&]" and each piece on "=". pair[0] is the query
			// key and pair[1] is a field name. When the item has a non-empty value for that field,
			// the value is URL-encoded; otherwise pair[1] itself is encoded as a constant.
			// Example: template "t=title[&]src=app" with title "Hi there" gives
			// "t=Hi+there&src=app". A piece without "=" throws ArrayIndexOutOfBoundsException,
			// which is not caught here.
			String[] pairs = str.split("\\[&]");
			if (pairs != null) {
				for (int i = 0; i < pairs.length; i++) {
					String[] pair = pairs[i].split("=");
					if (!TextUtils.isEmpty(datas.get(pair[1]))) {
						sb.append(pair[0]);
						sb.append("=");
						sb.append(URLEncoder.encode(datas.get(pair[1]), "utf-8"));
					} else {
						sb.append(pair[0]);
						sb.append("=");
						sb.append(URLEncoder.encode(pair[1], "utf-8"));
					}

					// "&" goes only between pairs, so the result never ends with a separator; the
					// URL builders add the leading "?" or "&".
					if (i != pairs.length - 1) {
						sb.append("&");
					}
				}
			}
			LogUtil.e(true, TAG, "---parserParams---" + sb.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Network failure reported by the HTTP layer; errorNo and strMsg are not passed on to the
	 * callback.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// 请求失败：告诉失败
		if (callback != null)
			callback.onFaild();
	}

	/**
	 * These three getters read fixed keys from the item regardless of thirdParams; an absent key
	 * gives null.
	 */
	private String getGdtTargetid(HashMap<String, String> datas) {
		return datas.get("targetid");
	}

	private String getGdtCrtType(HashMap<String, String> datas) {
		return datas.get("crt_type");

	}

	private String getGdtActType(HashMap<String, String> datas) {
		return datas.get("acttype");
	}

}
