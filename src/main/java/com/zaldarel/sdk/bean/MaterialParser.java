/*
 * Builds a Material from one JSON object of a template's material list. Top-level keys fill
 * identity and placement. An optional "params" object fills layout, font, shadow and click
 * settings. Optional "paramDay" and "paramNight" objects are each handed to a new
 * MaterialTimeParser for the day and night styles. Each nested block is read only when
 * ParseUtil.isStr reports its key, so a skipped block leaves those Material fields unset.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

import org.json.JSONObject;

/**
 * 素材
 */
public class MaterialParser extends BeanParser<Material>{

	@Override
	public Material parse(org.json.JSONObject json) throws org.json.JSONException {
		Material ml=new Material();
		ml.setSetId(ParseUtil.parse(json, "setId"));
		ml.setEntryResId(ParseUtil.parse(json, "entryResId"));
		ml.setTitle(ParseUtil.parse(json,"title"));
		ml.setType(ParseUtil.parse(json, "type"));
		ml.setLayIndex(ParseUtil.parse(json, "layIndex"));
		// From here on the lower-case keys such as "sizetype" and "fontname" are read from the
		// nested object jo, not from json.
		if(ParseUtil.isStr(json, "params")){
			JSONObject jo=ParseUtil.getObject(json, "params");
			ml.setXtype(ParseUtil.parse(jo, "xtype"));
			ml.setXvalue(ParseUtil.parse(jo, "xvalue"));
			ml.setYtype(ParseUtil.parse(jo, "ytype"));
			ml.setYvalue(ParseUtil.parse(jo,"yvalue"));
			ml.setWidth(ParseUtil.parse(jo, "width"));
			ml.setHeight(ParseUtil.parse(jo, "height"));
			ml.setSizeType(ParseUtil.parse(jo,"sizetype"));
			ml.setColor(ParseUtil.parse(jo, "color"));
			ml.setFontName(ParseUtil.parse(jo, "fontname"));
			ml.setFontSize(ParseUtil.parse(jo, "fontsize"));
			ml.setFontBold(ParseUtil.parse(jo, "fontbold"));
			ml.setFontAlign(ParseUtil.parse(jo,"fontalign"));
			ml.setLineCount(ParseUtil.parse(jo, "linecount"));
			ml.setShadowOffsetx(ParseUtil.parse(jo, "shadowoffsetx"));
			ml.setShadowOffsety(ParseUtil.parse(jo, "shadowoffsety"));
			ml.setCheckRes(ParseUtil.parse(jo, "checkres"));
			// The click event is read from the key "hotclick", not from a key named after the
			// setter.
			ml.setClickEvent(ParseUtil.parse(jo, "hotclick"));
			ml.setClickType(ParseUtil.parse(jo, "clicktype"));
			ml.setClickRes(ParseUtil.parse(jo, "clickres"));
			ml.setClickLog(ParseUtil.parse(jo, "clicklog"));
			ml.setXpoint(ParseUtil.parse(jo, "xpoint"));
			ml.setYpoint(ParseUtil.parse(jo, "ypoint"));
			// setDefText here and setDefaultName below both read the same "default" key, so both
			// fields receive the same source value.
			ml.setDefText(ParseUtil.parse(jo, "default"));
			ml.setFitType(ParseUtil.parse(jo, "fittype"));
			ml.setDefaultName(ParseUtil.parse(jo, "default"));
			ml.setSubentrytype(ParseUtil.parse(jo, "subentrytype"));
		}
		// Day and night styles are checked and parsed independently, so either can be present
		// without the other.
		if(ParseUtil.isStr(json, "paramDay")){
			ml.setMaterialDay(new MaterialTimeParser().parse(ParseUtil.getObject(json, "paramDay")));
		}
		if(ParseUtil.isStr(json, "paramNight")){
			ml.setMaterialNight(new MaterialTimeParser().parse(ParseUtil.getObject(json, "paramNight")));
		}
		return ml;
	}

}
