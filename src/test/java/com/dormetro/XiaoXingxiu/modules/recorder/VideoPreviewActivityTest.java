/*
 * Drives VideoPreviewActivity through Robolectric with the edit running on its own thread. setUp
 * writes a small take file, builds a VideoEditObj and a Post for a local sound, and starts the
 * screen. It treats the edit as done once the take file no longer exists; the result sits beside
 * it with _out before the extension. The tests then check the looping preview, discard through a
 * dialog, a saved local video that survives back, and the edit thread ending on destroy. They also
 * check the copy to the movies folder with the ME tab event, and release after sign-in leading to
 * ShareActivity. Waits across threads go through CoreTestSupport.waitFor.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout;
import com.dormetro.XiaoXingxiu.modules.login.LoginManager;
import com.dormetro.XiaoXingxiu.modules.login.TokenInfo;
import com.dormetro.XiaoXingxiu.modules.share.ShareActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.view.MyVideoView;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;


import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The edit screen a finished take opens: the edit through the transcoder, the looped preview,
 * discard, save to the movies folder and release after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    private Application app;
    /**
     * take is the raw recording written in setUp; out is the path the edit is expected to produce
     * from it.
     */
    private File take;
    private File out;
    private ActivityController<VideoPreviewActivity> controller;
    private VideoPreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetClicks();
        app = RuntimeEnvironment.getApplication();
        // localSound writes sound_9 voice and SRT files that play for 3000 ms; the id is then
        // replaced with 1.
        Sound sound = VideoRecorderActivityTest.localSound(app, 3000);
        sound.setId(1);
        take = new VideoFile(app).getFile();
        // The take holds the bytes "take", which the save test later expects to find in the movies
        // folder.
        VideoRecorderActivityTest.write(take, "take");
        out = new File(take.getPath().replace(".mp4", "_out.mp4"));

        VideoEditObj obj = new VideoEditObj();
        obj.filePath = take.getPath();
        obj.soundPath = sound.getLocalVoice();
        obj.srtPath = sound.getLocalSrt();
        obj.videoWidth = 640;
        obj.videoHeight = 480;
        // A 640x480 take with transpose 1, the values the recorder sends for the back camera.
        obj.transpose = 1;
        Post post = new Post();
        post.setTitle(sound.getTitle());
        post.setVoice(sound.getId());
        Intent intent = new Intent(app, VideoPreviewActivity.class)
                .putExtra("post", post).putExtra("sound", sound).putExtra("videoedit", obj);
        // setup() takes the activity through create, start and resume, which begins the edit.
        controller = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup();
        activity = controller.get();
        // The edit runs on its own thread; the screen plays the result once it is done.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !take.exists();
            }
        });
    }

    @Test
    public void theEditedVideoPlaysInALoop() throws Exception {
        assertTrue(out.length() > 0);
        MyVideoView videoView = (MyVideoView) activity.findViewById(R.id.preview_video_view);
        assertEquals(out.getPath(), shadowOf(videoView).getVideoURIString());
        // ShadowMediaPlayer needs media info registered for a path before setDataSource and
        // prepare succeed; here that is 3000 ms of media with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(out.getPath());
        player.prepare();
        // The shadow view never prepares a player itself, so the test calls the screen's listener
        // by hand and then checks that it turned looping on.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void discardDeletesTheVideoAfterAsking() {
        activity.findViewById(R.id.preview_back).performClick();
        // Idling lets the confirmation dialog that the back button opens be created and shown.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the discard, which must delete the edited file and close
        // the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(out.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnASavedLocalVideoKeepsItsFile() {
        Post local = new Post();
        // A Post with id 7 saved as a local video, and an intent without a "videoedit" extra,
        // opens the screen for an existing video instead of a fresh edit.
        local.setId(7);
        local.setVideo(out.getPath());
        PreferenceUtil.getLocalVideoPreference(app).saveLocalVideo(local);
        Intent intent = new Intent(app, VideoPreviewActivity.class)
                .putExtra("post", local).putExtra("sound", activity.mSound);
        VideoPreviewActivity saved = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        saved.findViewById(R.id.preview_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.isFinishing());
        // Leaving a saved local video must not delete its file, unlike discarding a new edit.
        assertTrue(out.exists());
    }

    @Test
    public void closingTheScreenEndsItsEditThread() throws Exception {
        // The helper field is private, so reflection is used to reach the thread behind its
        // looper.
        Field helper = VideoPreviewActivity.class.getDeclaredField("mVideoEditHelper");
        helper.setAccessible(true);
        Thread edit = ((VideoEditHelper) helper.get(activity)).getLooper().getThread();
        controller.pause().stop().destroy();
        // The join is bounded at 5000 ms, so a thread that never ends fails the assert instead of
        // hanging the test.
        edit.join(5000);
        assertFalse(edit.isAlive());
    }

    /**
     * The greenrobot EventBus finds subscribers by the public method name onEvent; the listener
     * keeps the last tab posted.
     */
    public static class TabListener {
        BottomLayout.SSTAB tab;

        public void onEvent(BottomLayout.SSTAB tab) {
            this.tab = tab;
        }
    }

    @Test
    public void saveCopiesTheVideoToTheMoviesFolderAndShowsMe() throws Exception {
        // The public movies directory that the save is expected to copy into.
        final File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        TabListener listener = new TabListener();
        EventBus.getDefault().register(listener);
        try {
            // Saving finishes off the main thread, so the test polls until the screen is
            // finishing.
            activity.findViewById(R.id.preview_save_local).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return activity.isFinishing();
                }
            });
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // After the copy the edited file is gone from its working path.
        assertFalse(out.exists());
        File[] saved = movies.listFiles();
        assertEquals(1, saved.length);
        // The saved name is video_, eight digits, an underscore, six digits and .mp4.
        assertTrue(saved[0].getName().matches("video_\\d{8}_\\d{6}\\.mp4"));
        // The copy holds the same bytes setUp wrote into the take.
        assertEquals("take", new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), "UTF-8"));
        assertEquals(BottomLayout.SSTAB.ME, listener.tab);
    }

    @Test
    public void releaseAfterSignInUploadsAndOpensShare() throws Exception {
        // Sign-in as the login dialog ends it: a token on the bus, then create-user on the server.
        // The manager keeps its first context, so an earlier test's one is let go first.
        Field single = UserManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        // Any earlier instance is released and cleared, so getInstance(app) below builds one bound
        // to this test's application.
        if (single.get(null) != null) {
            ((UserManager) single.get(null)).release();
            single.set(null, null);
        }
        UserManager.getInstance(app);
        TokenInfo token = new TokenInfo();
        token.setPlatform(LoginManager.PLATFORM.TWITTER);
        token.setSnsId("recorder-test");
        token.setNickName("recorder");
        token.setAvatar("");
        // Posting the token starts the sign-in; the wait ends once a user is stored in
        // preferences.
        EventBus.getDefault().post(token);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PreferenceUtil.getUserPreference(app).getUser() != null;
            }
        });
        // Registers a 48x48 frame at time 0 for the output, so a frame read from it during release
        // returns a bitmap.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(out.getPath()), 0,
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));

        activity.findViewById(R.id.preview_bottom_content).performClick();
        // The label changes at the click itself, before the upload ends.
        assertEquals("Releaseing...", ((TextView) activity.findViewById(R.id.post_text)).getText().toString());
        // A second tap can't post the same video again while the first upload runs.
        assertFalse(activity.findViewById(R.id.preview_bottom_content).isEnabled());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Post posted = share.getParcelableExtra("post");
        // The post handed to ShareActivity carries a share URL and still names the edited file as
        // its video.
        assertNotNull(posted.getShare_url());
        assertEquals(out.getPath(), posted.getVideo());
    }
}
