/*
 * Copies a flat title-style JSON object into a TitleParam, one setter per key. Several keys differ
 * from their setters: "backstyle" sets the back type, "typepostion" the type top, "defaulttitle"
 * the default name, "titlespace" the icon space and "showstyle" the show type. A renamed key
 * therefore has to be changed here rather than derived from the setter.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 标题风格样式参数
 */
public class TitleParser extends BeanParser<TitleParam> {

	@Override
	public TitleParam parse(org.json.JSONObject json)
			throws org.json.JSONException {
		TitleParam tp=new TitleParam();
		tp.setBackType(ParseUtil.parse(json, "backstyle"));
		tp.setScaleX(ParseUtil.parse(json, "scalex"));
		tp.setScaleY(ParseUtil.parse(json, "scaley"));
		tp.setHeight(ParseUtil.parse(json, "height"));
		tp.setTypeTop(ParseUtil.parse(json, "typepostion"));
		tp.setTypeHeight(ParseUtil.parse(json, "typeheight"));
		tp.setTypeWidth(ParseUtil.parse(json, "typewidth"));
		tp.setDefaultName(ParseUtil.parse(json, "defaulttitle"));
		tp.setFontName(ParseUtil.parse(json, "fontname"));
		tp.setFontSize(ParseUtil.parse(json, "fontsize"));
		tp.setFontBold(ParseUtil.parse(json, "fontbold"));
		tp.setIconX(ParseUtil.parse(json, "iconx"));
		tp.setIconY(ParseUtil.parse(json, "icony"));
		tp.setIconWidth(ParseUtil.parse(json, "iconwidth"));
		tp.setIconHeight(ParseUtil.parse(json, "iconheight"));
		tp.setIconSpace(ParseUtil.parse(json, "titlespace"));
		tp.setCornerValue(ParseUtil.parse(json, "cornervalue"));
		tp.setShowType(ParseUtil.parse(json, "showstyle"));
		return tp;
	}

}
