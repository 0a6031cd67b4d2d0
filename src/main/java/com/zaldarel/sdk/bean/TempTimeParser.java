/*
 * Builds a TempTime from one theme object. TempletParser calls it separately for "tempParamDay"
 * and "tempParamNight", so the same seven keys describe both themes.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 模版素材样式
 */
public class TempTimeParser extends BeanParser<TempTime> {

	@Override
	public TempTime parse(org.json.JSONObject json)
			throws org.json.JSONException {
		TempTime tt=new TempTime();
		tt.setColor(ParseUtil.parse(json, "color"));
		tt.setOpacity(ParseUtil.parse(json, "opacity"));
		tt.setBorderColor(ParseUtil.parse(json, "bordercolor"));
		tt.setShadowColor(ParseUtil.parse(json, "shadowcolor"));
		tt.setWebBackColor(ParseUtil.parse(json, "webbackcolor"));
		tt.setWebTitleColor(ParseUtil.parse(json,"webtitlecolor"));
		tt.setBackImg(ParseUtil.parse(json, "backimg"));
		return tt;
	}

}
