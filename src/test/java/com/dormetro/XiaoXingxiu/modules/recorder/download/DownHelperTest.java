/*
 * Checks DownHelper.checkIsCached against sounds stored in the sound preference. kept stores a
 * complete entry and returns a fresh Sound with only the id, so the check must look the entry up
 * itself; on success it writes the stored voice and SRT paths onto the object passed in. The
 * result is true only when both files exist and hold data, and false for an empty SRT, a missing
 * voice or an id that was never stored.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A sound counts as downloaded only while its kept entry names a voice and an SRT file that both
 * hold data.
 */
@RunWith(RobolectricTestRunner.class)
public class DownHelperTest {

    /**
     * Writes text into a file under the app's files directory, replacing what was there.
     */
    private static File file(String name, String text) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * The Sound returned carries only the id, unlike the full entry that is stored.
     */
    private static Sound kept(int id, File voice, File srt) {
        Sound sound = new Sound();
        sound.setId(id);
        sound.setLocalVoice(voice.getPath());
        sound.setLocalSrt(srt.getPath());
        PreferenceUtil.getSoundPreference(RuntimeEnvironment.getApplication()).saveSound(sound);
        Sound asked = new Sound();
        asked.setId(id);
        return asked;
    }

    @Test
    public void cacheCheckNeedsBothFilesWithData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field single = DownHelper.class.getDeclaredField("downHelper");
        single.setAccessible(true);
        // Clears the singleton so instance(app) builds a helper for this test's application.
        single.set(null, null);
        DownHelper helper = DownHelper.instance(app);

        File voice = file("v1.wav", "RIFF");
        File srt = file("s1.srt", "1\n00:00:00,000 --> 00:00:01,000\nA\n");
        Sound whole = kept(1, voice, srt);
        assertTrue(helper.checkIsCached(whole));
        // A successful check copies the stored paths onto the Sound that was asked about.
        assertEquals(voice.getPath(), whole.getLocalVoice());
        assertEquals(srt.getPath(), whole.getLocalSrt());

        // s2.srt is written empty, so its length is 0.
        assertFalse(helper.checkIsCached(kept(2, voice, file("s2.srt", ""))));
        // gone.wav is never created, so the voice file is missing.
        assertFalse(helper.checkIsCached(kept(3, new File(app.getFilesDir(), "gone.wav"), srt)));
        Sound never = new Sound();
        never.setId(4);
        assertFalse(helper.checkIsCached(never));
    }
}
