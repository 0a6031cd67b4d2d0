/*
 * Converts org.json objects into flat String maps and lists of such maps, returning null or
 * partial results instead of throwing JSONException.
 */
package com.zaldarel.sdk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil
{

	/**
	 * Returns the value as text, or null when the key is absent; getString turns numbers and
	 * booleans into strings and nested objects or arrays into their JSON text.
	 */
	public static String parse(JSONObject json, String tag) {

		if (json.has(tag)) {
			try {
				return json.getString(tag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static boolean isStr(JSONObject json, String tag) {
		String str = parse(json, tag);
		// True only for values of at least five characters, so "" or "abcd" count as false.
		return (str != null && str.length() >= 5) ? true : false;
	}

	public static JSONObject getObject(JSONObject json, String tag) {

		JSONObject jo = null;
		try {
			if (json.has(tag)) {
				// The value is parsed again from its text; a value that is not an object is logged
				// and null is returned.
				jo = new JSONObject(parse(json, tag));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * Every value becomes a string, so the caller must parse nested structures again, as
	 * ThirdADParser does for each path segment. An object with no keys gives an empty map, because
	 * names() returns null for it.
	 */
	public static final Map<String, String> getMaps(JSONObject json) {
	    try {
            Map<String, String> map = new HashMap<String, String>();
            
            JSONArray nameArray = json.names();
            for (int i = 0; nameArray != null && i < nameArray.length(); i++)
            {
                String name = nameArray.getString(i);
                map.put(name, parse(json,name));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

	}

	/**
	 * Each array element must be an object. On the first parse error the list built so far is
	 * returned, which is empty for text that is not a JSON array.
	 */
	public static final List<HashMap<String, String>> getArrayList(String json) {

		List<HashMap<String, String>> materials = new ArrayList<HashMap<String,String>>();
		try {
			JSONArray ja = new JSONArray(json);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject item = ja.getJSONObject(i);
				HashMap<String, String> map = (HashMap<String, String>) getMaps(item);
				materials.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return materials;
	}
}
