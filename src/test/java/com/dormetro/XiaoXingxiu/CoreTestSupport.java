package com.dormetro.XiaoXingxiu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.home.HomeFragment;
import com.dormetro.XiaoXingxiu.modules.login.LoginManager;
import com.dormetro.XiaoXingxiu.modules.login.TokenInfo;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.PortsParams;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Waiting for the stub backend's answers, and the app singletons that outlive one test's Application. */
public class CoreTestSupport {

    /** Runs the main looper until done (loopj answers arrive on its threads first), at most 15 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * What outlives one test's Application: the bus (it keeps old screens registered), UserManager
     * (the first caller's context) and ButterKnife's one-click-a-frame flag (re-set by a post that a
     * finished test never runs). Starts them afresh.
     */
    public static void resetApp() throws Exception {
        resetClicks();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field field = UserManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        UserManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** ButterKnife's one-click-a-frame flag is static: a test that ended before it was set back would leave every later click ignored. */
    public static void resetClicks() throws Exception {
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Signs in as the stand-in SDKs do at the end of a login (a TokenInfo on the bus), and waits for create-user. */
    public static void signIn(String snsId, String nickname) throws Exception {
        TokenInfo info = new TokenInfo();
        info.setPlatform(LoginManager.PLATFORM.TWITTER);
        info.setSnsId(snsId);
        info.setNickName(nickname);
        info.setAvatar("");
        EventBus.getDefault().post(info);
        final Context app = RuntimeEnvironment.getApplication();
        waitFor(() -> PreferenceUtil.getUserPreference(app).getUser() != null);
    }

    /** The first page of a home list, as the app reads it. */
    public static List<Post> fetchPosts(HomeFragment.HTAB tab) throws Exception {
        final AtomicReference<List<Post>> posts = new AtomicReference<>();
        NetWork.get(RuntimeEnvironment.getApplication(), PortsParams.getHomeParams(tab, 0),
                new ParseTypeResponseHandler<ResponseEntity<BodyList<Post>>>() {
                    @Override
                    public void onSuccess(int statusCode, String raw, ResponseEntity<BodyList<Post>> response) {
                        posts.set(response.getBody().getList());
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable e, String raw, ResponseEntity<BodyList<Post>> response) {
                        throw new AssertionError("list failed: " + statusCode, e);
                    }
                });
        waitFor(() -> posts.get() != null);
        return posts.get();
    }
}
