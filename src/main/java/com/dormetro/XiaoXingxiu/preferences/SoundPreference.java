/*
 * Caches Sound objects as Gson JSON keyed by sound id, in the "sound" file or in a file named by
 * the caller. checkIsCached treats a sound as cached only when its stored copy points at a voice
 * file and a subtitle file that both exist on disk and are not empty. A positive check also writes
 * the local paths back into the caller's object.
 */
package com.dormetro.XiaoXingxiu.preferences;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dormetro.XiaoXingxiu.models.bean.Sound;

import java.io.File;

public class SoundPreference extends AppPreference {
	public static final String PREF_TAG = "sound";

	public static final String SOUND_RESOURCE = PREF_TAG + "_resource";

	public SoundPreference(Context context) {
		super(context, PREF_TAG);
	}

	public SoundPreference(Context context, String key) {
		super(context, key);
	}

	@Override
	public AppPreference instance(Context context) {
		return new SoundPreference(context);
	}
 
	/**
	 * The passed sound is changed: when both stored files are valid, their paths are copied into
	 * it and the whole object is saved again, replacing the stored entry with the caller's other
	 * fields.
	 */
	public boolean checkIsCached(Sound sound) {
		String soundkey=sound.getId()+"";
		String json=getValue(soundkey,"");
		if(!json.equals("")) {
			Gson gson=new Gson();
			Log.d("devtag", "sound cache json :"+json);
			Sound soundLocal = gson.fromJson(json, Sound.class);
			// Both paths must be non-empty and both files present with non-zero length; a missing
			// or empty file on either side returns false.
			if(!TextUtils.isEmpty(soundLocal.getLocalVoice()) && !TextUtils.isEmpty(soundLocal.getLocalSrt())){
				File fileVoice=new File(soundLocal.getLocalVoice());
				File fileSrt=new File(soundLocal.getLocalSrt());
				if(fileVoice.exists() && fileVoice.length()!=0 && fileSrt.exists() && fileSrt.length()!=0) {
					sound.setLocalSrt(soundLocal.getLocalSrt());
					sound.setLocalVoice(soundLocal.getLocalVoice());
					saveSound(sound);
					return true;
				}
			}
		}
		return false;
	}

	public Sound getSound(String soundId) {
		// For an unknown id the default "" reaches Gson, which returns null for empty input, so
		// callers get null.
		String json=getValue(soundId,"");
		Gson gson=new Gson();
		return gson.fromJson(json,Sound.class);
	}
	
	public void saveSound(Sound sound) {
        Gson gson=new Gson();
        saveValue(sound.getId()+"", gson.toJson(sound));
	}

	public void deleteSound(Sound sound) {
		preferences.edit().remove(sound.getId()+"").commit();
	}

}
