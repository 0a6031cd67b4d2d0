/*
 * Builds a TitleType from one title JSON object. The id comes from "posTypeId", while the other
 * five keys ("typeName", "typeIcon", "moduleKey", "selected", "sortIndex") match their setters.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 标题对象
 */
public class TitleTypeParser extends BeanParser<TitleType> {

	@Override
	public TitleType parse(org.json.JSONObject json)
			throws org.json.JSONException {
		TitleType tt=new TitleType();
		tt.setTypeId(ParseUtil.parse(json, "posTypeId"));
		tt.setTypeName(ParseUtil.parse(json, "typeName"));
		tt.setTypeIcon(ParseUtil.parse(json, "typeIcon"));
		tt.setModuleKey(ParseUtil.parse(json, "moduleKey"));
		tt.setSelected(ParseUtil.parse(json, "selected"));
		tt.setSortIndex(ParseUtil.parse(json, "sortIndex"));
		return tt;
	}
}
