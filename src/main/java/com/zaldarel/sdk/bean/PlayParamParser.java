/*
 * Reads four lower-case keys ("droprefresh", "scrolltype", "scrollinterval", "scrollstep") from a
 * JSON object into a new PlayParam, one setter each.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 轮播图控制参数项
 */
public class PlayParamParser extends BeanParser<PlayParam> {

	@Override
	public PlayParam parse(org.json.JSONObject json)
			throws org.json.JSONException {
		PlayParam pp=new PlayParam();
		pp.setDropRefresh(ParseUtil.parse(json, "droprefresh"));
		pp.setScrollType(ParseUtil.parse(json, "scrolltype"));
		pp.setScrollInterval(ParseUtil.parse(json, "scrollinterval"));
		pp.setScrollStep(ParseUtil.parse(json, "scrollstep"));
		return pp;
	}

}
