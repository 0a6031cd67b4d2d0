/*
 * Copies eight top-level keys of an online-parameter JSON object into a new OnlineParam, one
 * setter per key. There is no nesting and no check, and each key name matches its setter name.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 在线参数
 */
public class OnlineParser extends BeanParser<OnlineParam> {

	@Override
	public OnlineParam parse(org.json.JSONObject json)
			throws org.json.JSONException {
		OnlineParam op=new OnlineParam();
		op.setFirst(ParseUtil.parse(json,"first"));
		op.setInterval(ParseUtil.parse(json,"interval"));
		op.setRepeat(ParseUtil.parse(json,"repeat"));
		op.setLimit(ParseUtil.parse(json,"limit"));
		op.setStart(ParseUtil.parse(json,"start"));
		op.setEnd(ParseUtil.parse(json,"end"));
		op.setStepinc(ParseUtil.parse(json,"stepinc"));
		op.setMode(ParseUtil.parse(json,"mode"));
		return op;
	}

}
