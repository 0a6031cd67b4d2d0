/*
 * Factory methods that each build a new wrapper over its preferences file on every call, so
 * nothing is cached between calls.
 */
package com.dormetro.XiaoXingxiu.preferences;

import android.content.Context;

public class PreferenceUtil {
	/**
	 * These strings equal the file names UserPreference and SoundPreference use.
	 */
	public static final String PREF_USER = "user";
	public static final String PREF_SOUND = "sound";
	public static SoundPreference getSoundPreference(Context context) {
		return new SoundPreference(context);
	}
	public static SoundPreference getTempSoundPreference(Context context) {
		// A separate "tempsound" file, so the same sound id can be stored here independently of
		// the main sound file.
		return new SoundPreference(context,"tempsound");
	}
	public static UserPreference getUserPreference(Context context) {
		return new UserPreference(context);
	}
	public static LocalVideoPreference getLocalVideoPreference(Context context) {
		return new LocalVideoPreference(context);
	}
	public static MiscPreference getMiscPreference(Context context) {
		return new MiscPreference(context);
	}
}
