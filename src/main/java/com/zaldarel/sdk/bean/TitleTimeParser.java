/*
 * Reads ten lower-case keys into a TitleTime: normal/select pairs under the prefixes "back",
 * "lback", "rback" and "color", plus "backcolor" and "backimg", each copied as-is with no fallback
 * between them.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 标题背景样式
 */
public class TitleTimeParser extends BeanParser<TitleTime> {

	@Override
	public TitleTime parse(org.json.JSONObject json)
			throws org.json.JSONException {
		TitleTime tt=new TitleTime();
		tt.setBackNormal(ParseUtil.parse(json, "backnormal"));
		tt.setBackSelect(ParseUtil.parse(json, "backselect"));
		tt.setLbackNormal(ParseUtil.parse(json, "lbacknormal"));
		tt.setLbackSelect(ParseUtil.parse(json, "lbackselect"));
		tt.setRbackNormal(ParseUtil.parse(json, "rbacknormal"));
		tt.setRbackSelect(ParseUtil.parse(json, "rbackselect"));
		tt.setBackColor(ParseUtil.parse(json,"backcolor"));
		tt.setBackImg(ParseUtil.parse(json,"backimg"));
		tt.setColorNormal(ParseUtil.parse(json, "colornormal"));
		tt.setColorSelect(ParseUtil.parse(json, "colorselect"));
		return tt;
	}

}
