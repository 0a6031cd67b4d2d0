/*
 * Checks that MiscPreference treats a stored last version different from the app's own, here
 * "0.9", as a first launch exactly once. The first isFirstLaunch call returns true and the next
 * returns false, so the test expects the first call to store the current version.
 */
package com.dormetro.XiaoXingxiu.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiscPreferenceTest {

    @Test
    public void aNewVersionNameCountsAsAFirstLaunchAgain() {
        Application app = RuntimeEnvironment.getApplication();
        MiscPreference pref = PreferenceUtil.getMiscPreference(app);
        pref.setLastVersion("0.9");
        assertTrue(pref.isFirstLaunch(app));
        assertFalse(pref.isFirstLaunch(app));
    }
}
