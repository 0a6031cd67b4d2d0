/*
 * A base class that binds one private SharedPreferences file, named by the subclass or defaulting
 * to "show", and offers string get/put and a full clear. Subclasses store their objects as strings
 * in that file.
 */
package com.dormetro.XiaoXingxiu.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AppPreference {
	public static final String pref_tag = "show";
	protected SharedPreferences preferences;
	protected Context mContext;
	public static AppPreference appPreference;
	public abstract AppPreference instance(Context context);
	/**
	 * The constructors are package-private, so only classes in this package can extend it.
	 */
	AppPreference(Context context){
		this.mContext=context;
		preferences=context.getSharedPreferences(pref_tag, Context.MODE_PRIVATE);
	}
	
	AppPreference(Context context,String pref_tag){
		this.mContext=context;
		preferences=context.getSharedPreferences(pref_tag, Context.MODE_PRIVATE);
	}
	public void saveValue(String key, String value) {
		// commit writes synchronously; its success result is discarded.
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * The second argument is the default returned when the key is absent, not a value to store.
	 */
	public String getValue(String key, String value) {
		return preferences.getString(key,value);
	}
	/**
	 * 清除所有数据
	 * */
	public void clear(){
		preferences.edit().clear().commit();
	}

}
