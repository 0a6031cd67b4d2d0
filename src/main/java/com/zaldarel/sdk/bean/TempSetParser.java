/*
 * Reads "showType", "tempId" and "tempVer" from a JSON object into a new TempSet; nothing is
 * nested.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 *	模版设定
 */
public class TempSetParser extends BeanParser<TempSet>{

	@Override
	public TempSet parse(org.json.JSONObject json)
			throws org.json.JSONException {
		TempSet ts=new TempSet();
		ts.setShowType(ParseUtil.parse(json, "showType"));
		ts.setTempId(ParseUtil.parse(json,"tempId"));
		ts.setTempVer(ParseUtil.parse(json,"tempVer"));
		return ts;
	}

}
