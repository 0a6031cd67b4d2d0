/*
 * Builds an ElvesRes from one JSON resource object. Scalar keys are copied with ParseUtil.parse.
 * An optional "other" object is flattened into a five-entry string map. An optional "votes" value
 * is parsed as a JSON array whose elements each go through a new VoteParser. Both optional parts
 * are guarded by ParseUtil.isStr, so when they are skipped the map and the list stay unset.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小精灵素材
 */
public class ResParser extends BeanParser<ElvesRes> {

	@Override
	public ElvesRes parse(org.json.JSONObject json)
			throws org.json.JSONException {
		ElvesRes er=new ElvesRes();
		// The id is read from "adId" rather than from a key named after the setter.
		er.setElvesId(ParseUtil.parse(json, "adId"));
		er.setTitle(ParseUtil.parse(json, "title"));
		er.setDesc(ParseUtil.parse(json, "desc"));
		er.setPic(ParseUtil.parse(json, "pic"));
		er.setHtml(ParseUtil.parse(json, "html"));
		er.setHome(ParseUtil.parse(json, "home"));
		er.setIsGif(ParseUtil.parse(json, "isGif"));
		if(ParseUtil.isStr(json, "other")){
        	// Only these five keys are kept from "other"; any further keys in that object are
        	// dropped.
        	Map<String, String> other=new HashMap<String,String>();
        	JSONObject jo=ParseUtil.getObject(json, "other");
        	other.put("score", ParseUtil.parse(jo, "score"));
        	other.put("updatetime", ParseUtil.parse(jo, "updatetime"));
        	other.put("price", ParseUtil.parse(jo, "price"));
        	other.put("pricelimit", ParseUtil.parse(jo, "pricelimit"));
        	other.put("detail", ParseUtil.parse(jo, "detail"));
        	er.setOther(other);
        }
		er.setBtnName(ParseUtil.parse(json, "butName"));
		er.setGpsLevel(ParseUtil.parse(json, "gpsLevel"));
		er.setHeader(ParseUtil.parse(json, "header"));
		er.setDestType(ParseUtil.parse(json, "destType"));
		er.setDestAddr(ParseUtil.parse(json, "destAddr"));
		er.setCheckNew(ParseUtil.parse(json, "checkNew"));
    	if(ParseUtil.isStr(json, "votes")){
    		List<Votes> votes=new ArrayList<Votes>();
    		// The value is read back as a string and parsed again, so it must be JSON array text.
    		// A non-array string or a non-object element makes JSONArray or getJSONObject throw
    		// JSONException, which aborts the whole parse.
    		JSONArray ja=new JSONArray(ParseUtil.parse(json, "votes"));
    		for (int i = 0; i < ja.length(); i++) {
    			votes.add(new VoteParser().parse(ja.getJSONObject(i)));
			}
    		er.setVotes(votes);
    	}
    	er.setInterActive(ParseUtil.parse(json, "interActive"));
    	er.setTempId(ParseUtil.parse(json, "tempId"));
    	er.setShowType(ParseUtil.parse(json, "showType"));
		er.setTimesLove(ParseUtil.parse(json, "timesLove"));
		er.setTimesHate(ParseUtil.parse(json, "timesHate"));
		er.setTimesComment(ParseUtil.parse(json, "timesComment"));
		er.setTimesForward(ParseUtil.parse(json, "timesForward"));
		er.setTimesHome(ParseUtil.parse(json, "timesHome"));
		er.setTimesVote(ParseUtil.parse(json, "timesVote"));
		er.setTimesDown(ParseUtil.parse(json, "timesDown"));
		return er;
	}

}
