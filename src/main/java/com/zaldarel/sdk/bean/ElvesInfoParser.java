/*
 * Turns one ad-position JSON object into an AdvertInfo. Plain fields are copied through ParseUtil.
 * Nested blocks go to their own parsers only when ParseUtil.isStr accepts the key, and
 * "subEntryData" recurses into new ElvesInfoParser instances. Several values arrive as JSON text
 * rather than nested JSON and are reparsed here, so a malformed value raises JSONException out of
 * parse.
 */
package com.zaldarel.sdk.bean;

import android.annotation.SuppressLint;

import com.zaldarel.sdk.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElvesInfoParser extends BeanParser<AdvertInfo> {
    @SuppressLint("UseSparseArrays")
	@Override
    public AdvertInfo parse(JSONObject jsonObject) throws JSONException {
        AdvertInfo ei = new AdvertInfo();
        ei.setSeatId(ParseUtil.parse(jsonObject, "posID"));     
        ei.setCorpId(ParseUtil.parse(jsonObject, "corpID"));
        ei.setTitleId(ParseUtil.parse(jsonObject, "posType"));
        ei.setMaxId(ParseUtil.parse(jsonObject, "maxResID"));
        ei.setDownWarn(ParseUtil.parse(jsonObject, "downWarn"));
        if (ParseUtil.isStr(jsonObject, "onlineParams")) {
            ei.setOnline(new OnlineParser().parse(ParseUtil.getObject(jsonObject, "onlineParams")));
        }
        if (ParseUtil.isStr(jsonObject, "typeParams")) {
            ei.setTitle(new TitleParser().parse(ParseUtil.getObject(jsonObject, "typeParams")));
        }
        if (ParseUtil.isStr(jsonObject, "typeParamsDay")) {
            ei.setTitleDay(new TitleTimeParser().parse(ParseUtil.getObject(jsonObject, "typeParamsDay")));
        }
        if (ParseUtil.isStr(jsonObject, "typeParamsNight")) {
            ei.setTitleNight(new TitleTimeParser().parse(ParseUtil.getObject(jsonObject, "typeParamsNight")));
        }
        if (ParseUtil.isStr(jsonObject, "entrySet")) {
            ei.setEntry(new EntrySetParser().parse(ParseUtil.getObject(jsonObject, "entrySet")));
        }
        if (ParseUtil.isStr(jsonObject, "adPosType")) {
            List<TitleType> titleTypes = new ArrayList<TitleType>();
            // adPosType is read as text and reparsed as an array. Each element must be an object,
            // and titleTypes keeps the array order.
            JSONArray jts = new JSONArray(ParseUtil.parse(jsonObject, "adPosType"));
            for (int i = 0; i < jts.length(); i++) {
                titleTypes.add(new TitleTypeParser().parse(jts.getJSONObject(i)));
            }
            ei.setTitleTypes(titleTypes);
        }
        if (ParseUtil.isStr(jsonObject, "subEntryData")) {
            Map<String, AdvertInfo> elvess = new HashMap<String, AdvertInfo>();
            JSONObject jsubs = ParseUtil.getObject(jsonObject, "subEntryData");
            JSONArray jarr = jsubs.names();
            for (int i = 0; i < jarr.length(); i++) {
                String subId = jarr.getString(i);
                // Each sub-entry is wrapped twice. For key "7", subEntryData.7.return is JSON text
                // whose data member is read as text again, and only that is parsed into
                // elvess["7"].
                String data = new JSONObject(jsubs.getJSONObject(subId).getString("return")).getString("data");
                elvess.put(subId, new ElvesInfoParser().parse(new JSONObject(data)));
            }
            ei.setElvess(elvess);
        }
        if (ParseUtil.isStr(jsonObject, "subEntryList")) {
            // Nothing is trimmed, so "4, 9" yields "4" and " 9" with its leading space.
            ei.setSubId(Arrays.asList(ParseUtil.parse(jsonObject, "subEntryList").split(",")));
        }

        
        if (ParseUtil.isStr(jsonObject, "adResList")) {
            Map<String, ElvesRes> ress = new HashMap<String, ElvesRes>();
            JSONObject jress = ParseUtil.getObject(jsonObject, "adResList");
            JSONArray jarr = jress.names();
            for (int i = 0; i < jarr.length(); i++) {
                String ressId = jarr.getString(i);
                ress.put(ressId, new ResParser().parse(jress.getJSONObject(ressId)));
            }
            ei.setRess(ress);
        }
        // A PreDown is created on every call. pics and htmls are set only when their keys pass
        // isStr, and each must be a JSON array of strings given as text.
        PreDown pd = new PreDown();
        List<String> pics = new ArrayList<String>();
        List<String> htmls = new ArrayList<String>();

        // The result of getObject is null-checked here, while the blocks above are guarded by
        // isStr before getObject is called.
        JSONObject down = ParseUtil.getObject(jsonObject, "prepareRes");
        if (down != null && ParseUtil.isStr(down, "pic")) {
            JSONArray jpics = new JSONArray(ParseUtil.parse(down, "pic"));
            for (int i = 0; i < jpics.length(); i++) {
                pics.add(jpics.getString(i));
            }
            pd.setPics(pics);
        }
        if (down != null && ParseUtil.isStr(down, "html")) {
            JSONArray jhtmls = new JSONArray(ParseUtil.parse(down, "html"));
            for (int i = 0; i < jhtmls.length(); i++) {
                htmls.add(jhtmls.getString(i));
            }
            pd.setHtmls(htmls);
        }
        ei.setDown(pd);
        // adResPlay is a JSON array text; strip brackets and quotes, then split. Without one nothing plays.
        String playOrder = ParseUtil.parse(jsonObject, "adResPlay");
        // Example: "[\"3\",\"5\"]" loses its brackets and then its quotes, giving "3,5" and the
        // list ["3","5"]. "[]" gives a list holding one empty string.
        ei.setPlayOrder(playOrder == null || playOrder.isEmpty() ? new ArrayList<String>()
                : Arrays.asList(playOrder.substring(1, playOrder.length() - 1).replace("\"", "").split(",")));
        return ei;
    }
}
