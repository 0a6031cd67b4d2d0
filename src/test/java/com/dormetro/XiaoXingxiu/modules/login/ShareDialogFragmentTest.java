/*
 * Tests ShareDialogFragment shown over a MainActivity, against the stub server and stub share
 * SDKs. setUp resets the app and fetches the newest post. open() shows a panel for that post, and
 * click() taps a button in the panel's dialog, idling the main looper around the tap. Results are
 * read from the clipboard, started intents, toasts, log lines and the server's post list. The
 * Weibo stub reads its account from system properties, which tearDown clears.
 */
package com.dormetro.XiaoXingxiu.modules.login;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.modules.home.HomeFragment;
import com.dormetro.XiaoXingxiu.modules.home.MainActivity;
import com.dormetro.XiaoXingxiu.wxapi.WXEntryActivity;
import com.dormetro.share.weibo.WeiboActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The share panel: QQ with the forward count, WeChat Moments and its callback screen, Weibo (sign-in, then share), copy link. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    private MainActivity host;
    /**
     * The newest post, fetched in setUp; each panel shares this one.
     */
    private Post post;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetApp();
        host = Robolectric.setupActivity(MainActivity.class);
        post = CoreTestSupport.fetchPosts(HomeFragment.HTAB.NEW).get(0);
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.weibo.uid");
        System.clearProperty("stubs.weibo.token");
    }

    /**
     * Runs the show transaction and drains the looper so the dialog exists before any button is
     * looked up.
     */
    private ShareDialogFragment open() {
        ShareDialogFragment panel = ShareDialogFragment.newInstance(post);
        panel.show(host.getSupportFragmentManager(), "share");
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /**
     * Idles first so pending work lands, then idles again after the click so its results are
     * posted before the checks.
     */
    private static void click(ShareDialogFragment panel, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        panel.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqShareCountsAForwardAndCopyLinkFillsTheClipboard() throws Exception {
        // Keeps the forward count from before sharing, to compare with the server later.
        final int before = post.getForward();
        ShareDialogFragment panel = open();
        click(panel, R.id.copy_link_address);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the post's share URL.
        assertEquals(post.getShare_url(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(panel, R.id.wechat_share_button);
        // Sharing closes the panel.
        assertFalse(panel.isAdded());
        // The server counts the forward asynchronously, so the wait polls the list until the count
        // exceeds the old one.
        waitFor(() -> CoreTestSupport.fetchPosts(HomeFragment.HTAB.NEW).stream()
                .anyMatch(p -> p.getId() == post.getId() && p.getForward() > before));
    }

    @Test
    public void momentsNeedsTheCachedThumbnailAndWeChatAnswersThroughWXEntryActivity() throws Exception {
        ShareDialogFragment panel = open();
        // Removes the thumbnail from the image disk cache so the Moments path finds no image.
        ImageLoader.getInstance().getDiskCache().remove(post.getImage());
        click(panel, R.id.pyp_share_button);
        assertEquals("图片未下载", ShadowToast.getTextOfLatestToast());
        // With no image, nothing is started.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Saving a 60 by 60 bitmap under the image URL puts the thumbnail in the cache.
        ImageLoader.getInstance().getDiskCache().save(post.getImage(), Bitmap.createBitmap(60, 60, Bitmap.Config.RGB_565));
        click(panel, R.id.pyp_share_button);
        Intent answer = shadowOf(host).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // A screen started with WeChat's answer handles it and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        // Already open with nothing to handle, it takes the answer that arrives as a new intent.
        ActivityController<WXEntryActivity> open = Robolectric.buildActivity(WXEntryActivity.class, new Intent(host, WXEntryActivity.class)).setup();
        // With no answer in its intent, the screen stays open.
        assertFalse(open.get().isFinishing());
        open.newIntent(answer);
        assertTrue(open.get().isFinishing());
    }

    @Test
    public void weiboSignsInThroughWeiboActivityThenShares() throws Exception {
        ImageLoader.getInstance().getDiskCache().save(post.getImage(), Bitmap.createBitmap(60, 60, Bitmap.Config.RGB_565));
        ShareDialogFragment panel = open();
        click(panel, R.id.weibo_share_button);
        Intent signIn = shadowOf(host).getNextStartedActivity();
        assertEquals(WeiboActivity.class.getName(), signIn.getComponent().getClassName());

        // The stub Weibo sign-in returns this account.
        System.setProperty("stubs.weibo.uid", "5005");
        System.setProperty("stubs.weibo.token", "wb-share-token");
        Robolectric.buildActivity(WeiboActivity.class, signIn).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in callback shows this toast when it completes.
        assertEquals("onComplete", ShadowToast.getTextOfLatestToast());

        // Now signed in, the same button shares instead of signing in.
        click(panel, R.id.weibo_share_button);
        assertFalse(panel.isAdded());
        // The Weibo share API logs the multi-message request at debug level.
        assertTrue(ShadowLog.getLogsForTag("WeiboShareAPI").stream()
                .anyMatch(l -> l.type == Log.DEBUG && l.msg.contains("SendMultiMessageToWeiboRequest")));
    }
}
