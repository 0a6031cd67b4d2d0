/*
 * Walks the rows of SettingActivity's list with one signed-in user. CoreTestSupport resets the app
 * and signs in under an id made unique with nanoTime. click builds a row's view and sends an item
 * click, returning the activity that was started; confirm presses the positive button of the
 * latest dialog and drains the looper. Rows 0 to 4 are clean cache, feedback, terms, about and
 * version. After them, sign-out must hide its button and forget the user both in preferences and
 * in UserManager.
 */
package com.dormetro.XiaoXingxiu.modules.setting;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.event.SettingEvent;
import com.dormetro.XiaoXingxiu.modules.about.AboutActivity;
import com.dormetro.XiaoXingxiu.modules.about.TermsOfServiceActivity;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;
import com.umeng.fb.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: clean cache, feedback, terms, about, version, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity settings;
    private ListView list;

    /**
     * The view is built straight from the adapter, and the row index is passed as both position
     * and id.
     */
    private Intent click(int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(settings).getNextStartedActivity();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSettingDoesItsJobAndSignOutForgetsTheUser() throws Exception {
        CoreTestSupport.resetApp();
        CoreTestSupport.signIn("setting-" + System.nanoTime(), "设置者");
        settings = Robolectric.setupActivity(SettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) settings.findViewById(R.id.setting_list);
        View signOut = settings.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, signOut.getVisibility());

        // Row 4 shows the version in its right-hand text.
        TextView version = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.setting_item_text_right);
        assertEquals("1.0", version.getText().toString());

        // Puts one entry into the "sound" preferences, so the cache clean has something to remove.
        RuntimeEnvironment.getApplication().getSharedPreferences("sound", 0).edit().putString("1", "{}").commit();
        click(0);
        confirm();
        // Polls until the confirmation toast appears, then checks that the sound preferences are
        // empty.
        waitFor(() -> "cache has cleared!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("sound", 0).getAll().size());

        assertEquals(ConversationActivity.class.getName(), click(1).getComponent().getClassName());

        Intent terms = click(2);
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        // Opens the terms screen from the intent that row 2 produced, to check the page its
        // WebView loads.
        TermsOfServiceActivity termsPage = Robolectric.buildActivity(TermsOfServiceActivity.class, terms).setup().get();
        assertEquals("http://www.app-site.example/useprotocol.html",
                shadowOf((WebView) termsPage.findViewById(R.id.webView)).getLastLoadedUrl());

        Intent about = click(3);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本 1.0", ((TextView) aboutPage.findViewById(R.id.about_version)).getText().toString());

        signOut.performClick();
        confirm();
        assertEquals(View.GONE, signOut.getVisibility());
        assertNull(PreferenceUtil.getUserPreference(settings).getUser());
        // Sign-out must clear the user from the stored preferences and from the UserManager
        // instance.
        assertNull(UserManager.getInstance(settings).getmUser());
        // The sign-out hit carries an action, which an analytics event needs.
        assertNotNull(new SettingEvent().logout().build().get("&ea"));
    }
}
