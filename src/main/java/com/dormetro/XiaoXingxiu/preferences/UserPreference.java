/*
 * Persists the single current User as Gson JSON under the key "user" in the "user" preferences
 * file, so saving replaces any earlier user.
 */
package com.dormetro.XiaoXingxiu.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dormetro.XiaoXingxiu.models.bean.User;

public class UserPreference extends AppPreference {
	/**
	 * Hides the base class's pref_tag of the same name, so in this class pref_tag means "user",
	 * not "show".
	 */
	public static final String pref_tag = "user";

	public UserPreference(Context context) {
		super(context, pref_tag);
	}

	@Override
	public AppPreference instance(Context context) {
		return new UserPreference(context);
	}

	public void saveUser(User user) {
		String json=new Gson().toJson(user);
		saveValue(pref_tag,json);
	}

	public User getUser() {
		String json=getValue(pref_tag,"");
		User user = null;
		// Returns null when nothing has been saved, so callers must check for null.
		if(TextUtils.isEmpty(json)){
			return user;
		}
		Gson gson=new Gson();
		user = gson.fromJson(json,User.class);
		return user;
	}
}
