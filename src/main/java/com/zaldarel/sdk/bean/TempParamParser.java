/*
 * Fills a TempParam from the flat "tempParam" object that TempletParser passes in, covering
 * position, size, border, corner and shadow. Each of the fifteen keys is read once with
 * ParseUtil.parse. The JSON keys are all lower-case, while setters such as setxType keep their own
 * camel-case form, so new fields need the key spelled out here.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 模版信息
 */
public class TempParamParser extends BeanParser<TempParam>{

	@Override
	public TempParam parse(org.json.JSONObject json)
			throws org.json.JSONException {
		TempParam tp=new TempParam();
		tp.setxType(ParseUtil.parse(json, "xtype"));
		tp.setxValue(ParseUtil.parse(json, "xvalue"));
		tp.setyType(ParseUtil.parse(json, "ytype"));
		tp.setyValue(ParseUtil.parse(json, "yvalue"));
		tp.setWidth(ParseUtil.parse(json, "width"));
		tp.setHeight(ParseUtil.parse(json, "height"));
		tp.setSizeType(ParseUtil.parse(json, "sizetype"));
		tp.setBorderShow(ParseUtil.parse(json,"bordershow"));
		tp.setBorderSize(ParseUtil.parse(json,"bordersize"));
		tp.setCornerType(ParseUtil.parse(json, "cornertype"));
		tp.setCornerValue(ParseUtil.parse(json,"cornervalue"));
		tp.setShadowOffsetx(ParseUtil.parse(json,"shadowoffsetx"));
		tp.setShadowOffsety(ParseUtil.parse(json,"shadowoffsety"));
		tp.setShadowOpacity(ParseUtil.parse(json,"shadowopacity"));
		tp.setShadowRadius(ParseUtil.parse(json,"shadowradius"));
		return tp;
	}

}
