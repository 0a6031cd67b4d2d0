/*
 * Maps one flat theme style object onto a MaterialTime, reading fifteen lower-case keys with
 * ParseUtil.parse and no nested objects. MaterialParser calls it with the "paramDay" object and
 * again with the "paramNight" object.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 素材主题样式
 */
public class MaterialTimeParser extends BeanParser<MaterialTime> {

	@Override
	public MaterialTime parse(org.json.JSONObject json)
			throws org.json.JSONException {
		MaterialTime mt=new MaterialTime();
		// Keys come in normal/click pairs for back, color and icon. Each key is stored in its own
		// field with no fallback from one to the other.
		mt.setBackNormal(ParseUtil.parse(json, "backnormal"));
		mt.setBackClick(ParseUtil.parse(json, "backclick"));
		mt.setColorNormal(ParseUtil.parse(json, "colornormal"));
		mt.setColorClick(ParseUtil.parse(json, "colorclick"));
		mt.setIconNormal(ParseUtil.parse(json, "iconnormal"));
		mt.setIconClick(ParseUtil.parse(json,"iconclick"));
		mt.setFontColor(ParseUtil.parse(json, "fontcolor"));
		mt.setShadowColor(ParseUtil.parse(json, "shadowcolor"));
		mt.setColor(ParseUtil.parse(json, "color"));
		mt.setFile(ParseUtil.parse(json, "file"));
		mt.setBackColor(ParseUtil.parse(json, "backcolor"));
		mt.setBackImg(ParseUtil.parse(json, "backimg"));
		mt.setBorderColor(ParseUtil.parse(json, "bordercolor"));
		mt.setBackStyle(ParseUtil.parse(json, "backstyle"));
		mt.setLineColor(ParseUtil.parse(json, "linecolor"));
		return mt;
	}

}
