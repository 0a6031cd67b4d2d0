/*
 * Builds the EntrySet for an ad position from its "entrySet" object. Nine members are copied as
 * text, and the entryParam and playParam blocks go to their own parsers when ParseUtil.isStr
 * accepts them. tempSet and tempParams become maps keyed by their member names.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntrySetParser extends BeanParser<EntrySet> {
    @Override
    public EntrySet parse(JSONObject jsonObject) throws JSONException {
        EntrySet es = new EntrySet();
        es.setEntryName(ParseUtil.parse(jsonObject, "entryName"));
        es.setPlayMode(ParseUtil.parse(jsonObject, "playMode"));
        es.setAnimeType(ParseUtil.parse(jsonObject, "animeType"));
        es.setWheelTime(ParseUtil.parse(jsonObject, "wheelTime"));
        es.setChangeMode(ParseUtil.parse(jsonObject, "changeMode"));
        es.setParentType(ParseUtil.parse(jsonObject, "parentType"));
        es.setShowMode(ParseUtil.parse(jsonObject, "showMode"));
        // Here "prepareRes" is stored as plain downType text. ElvesInfoParser reads a key of the
        // same name from the outer object as an object holding pic and html arrays.
        es.setDownType(ParseUtil.parse(jsonObject, "prepareRes"));
        es.setShowInterval(ParseUtil.parse(jsonObject, "showInterval"));
        if (ParseUtil.isStr(jsonObject, "entryParam")) {
            es.setEntryParam(new EntryParamParser().parse(ParseUtil.getObject(jsonObject, "entryParam")));
        }
        if (ParseUtil.isStr(jsonObject, "playParam")) {
            es.setPlayParam(new PlayParamParser().parse(ParseUtil.getObject(jsonObject, "playParam")));
        }
        if (ParseUtil.isStr(jsonObject, "tempSet")) {
            // Keys are the JSON member names, which are unique within one object, so no entry
            // overwrites another. HashMap keeps no member order.
            Map<String, TempSet> tempSets = new HashMap<String, TempSet>();
            JSONObject jtempSet = ParseUtil.getObject(jsonObject, "tempSet");
            JSONArray jarr = jtempSet.names();
            for (int i = 0; i < jarr.length(); i++) {
                String tempSetId = jarr.getString(i);
                tempSets.put(tempSetId, new TempSetParser().parse(jtempSet.getJSONObject(tempSetId)));
            }
            es.setTempSets(tempSets);
        }
        if (ParseUtil.isStr(jsonObject, "tempParams")) {
            // Built the same way as tempSets. Each member's object is parsed by TempletParser and
            // stored under the member name.
            Map<String, Templet> templets = new HashMap<String, Templet>();
            JSONObject jtempSet = ParseUtil.getObject(jsonObject, "tempParams");
            JSONArray jarr = jtempSet.names();
            for (int i = 0; i < jarr.length(); i++) {
                String tempName = jarr.getString(i);
                templets.put(tempName, new TempletParser().parse(jtempSet.getJSONObject(tempName)));
            }
            es.setTemplets(templets);
        }
        return es;
    }
}
