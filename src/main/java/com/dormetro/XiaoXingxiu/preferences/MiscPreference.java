/*
 * Stores the last app versionName seen in the "misc" preferences file and uses it to detect the
 * first launch after an install or upgrade.
 */
package com.dormetro.XiaoXingxiu.preferences;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class MiscPreference extends AppPreference {
	public static final String PREF_TAG = "misc";

	MiscPreference(Context context) {
		super(context, PREF_TAG);
	}

	@Override
	public AppPreference instance(Context context) {
		return null;
	}

	/**
	 * Returns true and records the current version when none is stored or it differs, so only the
	 * first call for a given version is true; for example stored "1.0" and current "1.1" gives
	 * true and stores "1.1". A lookup failure returns false.
	 */
	public boolean isFirstLaunch(Application application) {
		try {
			PackageInfo info = application.getPackageManager().getPackageInfo(
					application.getPackageName(), 0);
			String currVer = info.versionName;
			String lastVer = getLastVersion();
			if (TextUtils.isEmpty(lastVer) || !currVer.equals(lastVer)) {
				setLastVersion(currVer);
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}

	public String getLastVersion() {
		// An empty string means no version has been recorded yet.
		return getValue("last_version", "");
	}

	public void setLastVersion(String currVer) {
		saveValue("last_version", currVer);
	}
}
