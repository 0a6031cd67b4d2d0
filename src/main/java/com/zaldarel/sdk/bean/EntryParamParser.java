/*
 * Copies four string members of an entry-parameter object into an EntryParam: backcolor, backimg,
 * backstyle and scrollfontcolor, the last stored through setScrollColor. Nested objects are not
 * read.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryParamParser extends BeanParser<EntryParam> {
    @Override
    public EntryParam parse(JSONObject jsonObject) throws JSONException {
        EntryParam ep = new EntryParam();
        ep.setBackColor(ParseUtil.parse(jsonObject, "backcolor"));
        ep.setBackImg(ParseUtil.parse(jsonObject, "backimg"));
        ep.setBackStyle(ParseUtil.parse(jsonObject, "backstyle"));
        ep.setScrollColor(ParseUtil.parse(jsonObject, "scrollfontcolor"));
        return ep;
    }
}
