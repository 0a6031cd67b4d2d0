/*
 * Turns one template JSON object into a Templet: flat keys first, then optional nested blocks.
 * Each block is guarded by ParseUtil.isStr and handed to a fresh sub-parser: TempParamParser,
 * TempTimeParser for day and night, and MaterialParser for each list element. Third-party settings
 * come last, with "thirdParam" flattened into a map by ParseUtil.getMaps. Any JSONException from a
 * nested parser propagates, so no partial Templet is returned.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  模版
 */
public class TempletParser extends BeanParser<Templet> {
	@Override
	public Templet parse(JSONObject json) throws JSONException {
		Templet tl=new Templet();
		tl.setTempId(ParseUtil.parse(json, "tempId"));
		tl.setTempVer(ParseUtil.parse(json, "tempVer"));
		tl.setWidthType(ParseUtil.parse(json, "adWidthType"));
		tl.setWidthValue(ParseUtil.parse(json, "adWidthValue"));
		tl.setHeightType(ParseUtil.parse(json, "adHeightType"));
		tl.setHeightValue(ParseUtil.parse(json, "adHeightValue"));
		tl.setWidthAttach(ParseUtil.parse(json, "adWidthAttach"));
		tl.setHeightAttach(ParseUtil.parse(json, "adHeightAttach"));
		tl.setPicWidth(ParseUtil.parse(json, "picWidth"));
		tl.setPicHeight(ParseUtil.parse(json, "picHeight"));
		tl.setTitleLen(ParseUtil.parse(json, "titleLen"));
		tl.setDescLen(ParseUtil.parse(json, "descLen"));
		tl.setShowType(ParseUtil.parse(json, "showType"));
		tl.setCloseMode(ParseUtil.parse(json, "closeMode"));
		tl.setCloseTime(ParseUtil.parse(json, "closeTime"));
		tl.setButDefName(ParseUtil.parse(json, "butDefName"));
		
		if(ParseUtil.isStr(json, "tempParam")){
			tl.setTempParam(new TempParamParser().parse(ParseUtil.getObject(json, "tempParam")));
		}
		if(ParseUtil.isStr(json, "tempParamDay")){
			tl.setTempDay(new TempTimeParser().parse(ParseUtil.getObject(json, "tempParamDay")));
		}
		if(ParseUtil.isStr(json, "tempParamNight")){
			tl.setTempNight(new TempTimeParser().parse(ParseUtil.getObject(json, "tempParamNight")));
		}
		if(ParseUtil.isStr(json, "list")){
			List<Material> materials=new ArrayList<Material>();
			// As in ResParser, the array comes back as text and is parsed again, and the materials
			// keep the array's order.
			JSONArray ja=new JSONArray(ParseUtil.parse(json, "list"));
			for (int i = 0; i < ja.length(); i++) {
				Material m=new MaterialParser().parse(ja.getJSONObject(i));
				materials.add(m);
			}
			tl.setMaterials(materials);
		}
		
		tl.setThirdSource(ParseUtil.parse(json,"thirdSource"));
		if(ParseUtil.isStr(json, "thirdParam")){
			// The raw cast works only if getMaps returns a HashMap instance; any other Map type
			// would fail here with ClassCastException.
			tl.setThirdParams((HashMap) ParseUtil.getMaps(ParseUtil.getObject(json, "thirdParam")));
		}
		return tl;
	}
}
