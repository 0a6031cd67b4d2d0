/*
 * Drives PostDetailActivity under Robolectric against the stub server. Each test builds the screen
 * from an Intent that carries a Post, then waits for the screen's asynchronous network work
 * through waitFor. setUp resets the app and takes the newest post from the server, so every test
 * starts from a fresh copy. Comment rows are counted through the XListView's header-wrapped
 * adapter, where the first data row is the count bar, not a comment.
 */
package com.dormetro.XiaoXingxiu.modules.detail;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.modules.home.HomeFragment;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.Ports;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import cz.msebera.android.httpclient.Header;

/** Post detail against the stub backend: comments paged by np with their count, send after sign-in, report, keyboard mask. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    /**
     * Newest post, fetched in setUp; every screen in these tests is opened on it.
     */
    private Post post;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetApp();
        post = CoreTestSupport.fetchPosts(HomeFragment.HTAB.NEW).get(0);
    }

    /**
     * Builds the activity, runs it through create, start and resume with the post as the "post"
     * extra, and returns the live instance.
     */
    private PostDetailActivity open(Post p) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("post", p);
        return Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
    }

    private static int comments(PostDetailActivity activity) {
        XListView list = (XListView) activity.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // Counts the rows between headers and footers. This count includes the count bar, so a
        // page of 20 comments gives 21.
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void commentsArePagedByNpAndTheBarCountsThemAll() throws Exception {
        // The comment posts below go out under this signed-in user.
        CoreTestSupport.signIn("detail-pager", "翻页人");
        final AtomicInteger posted = new AtomicInteger();
        // Posts 21 comments, one more than a page of 20, so a second page must exist.
        for (int i = 0; i < 21; i++) {
            RequestParams rp = new RequestParams();
            rp.put("video_id", post.getId());
            rp.put("content", "第" + i + "条");
            NetWork.post(RuntimeEnvironment.getApplication(), Ports.COMMENT_POST, rp, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String body) {
                    posted.incrementAndGet();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String body, Throwable e) {
                }
            });
        }
        // Only successes are counted; a failed post leaves the counter short of 21, and the
        // condition never holds.
        waitFor(() -> posted.get() == 21);

        final PostDetailActivity activity = open(post);
        // The first page: the count bar and 20 comments, with more to load.
        waitFor(() -> comments(activity) == 21);
        XListView list = (XListView) activity.findViewById(R.id.listview);
        // The count bar is the first row after the headers.
        TextView bar = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Drops every non-digit so the number alone parses; a label holding 21 among other
        // characters gives 21.
        int total = Integer.parseInt(bar.getText().toString().replaceAll("\\D", ""));
        // The check is at least 21 because another test in this class also comments on the same
        // post.
        assertTrue(total >= 21);

        list.startLoadMore();
        // After the second page every comment is listed, plus the count bar row: 21 comments give
        // 22 rows.
        waitFor(() -> comments(activity) == total + 1);
    }

    @Test
    public void sendingACommentNeedsASignInFirst() throws Exception {
        PostDetailActivity activity = open(post);
        EditText input = (EditText) activity.findViewById(R.id.send_content);
        input.setText("先登录再评论");
        // While signed out, the click only opens the login dialog.
        activity.findViewById(R.id.send).performClick();
        // Runs the dialog's fragment transaction now so that findFragmentByTag can see it.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Signed out: the login dialog opens, the text stays and nothing is sent.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login"));
        assertEquals("先登录再评论", input.getText().toString());

        CoreTestSupport.signIn("detail-commenter", "评论人");
        activity.findViewById(R.id.send).performClick();
        // A successful send clears the field at once, before the server's toast arrives.
        assertEquals("", input.getText().toString());
        waitFor(() -> activity.getString(R.string.send_comment_success).equals(ShadowToast.getTextOfLatestToast()));

        // The server has it: a fresh screen lists it first.
        final PostDetailActivity again = open(post);
        waitFor(() -> comments(again) > 1);
        XListView list = (XListView) again.findViewById(R.id.listview);
        // Taking one row past the headers skips the count bar, so this is the newest comment.
        View first = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("先登录再评论", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
        assertEquals("评论人", ((TextView) first.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void reportAsksThenToldByTheServerAndAMissingVideoFails() throws Exception {
        PostDetailActivity activity = open(post);
        // The title's right view starts the report, and the confirm dialog's positive button sends
        // it.
        activity.findViewById(R.id.title_right_view).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));

        // The failure path: the server answers a non-zero status for a video it does not have.
        Post gone = post;
        // gone is the same object as post, so the field's id changes too; this is an id the stub
        // server lacks.
        gone.setId(987654);
        PostDetailActivity other = open(gone);
        // Its comments fail too, and the first load's footer stops, so a tap can load again.
        XListView list = (XListView) other.findViewById(R.id.listview);
        // Waits until the failed first load has stopped its footer spinner.
        waitFor(() -> !list.isPullLoading());
        other.findViewById(R.id.title_right_view).performClick();
        dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> other.getString(R.string.report_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theKeyboardShowsTheMaskAndATapOnItHidesTheKeyboard() throws Exception {
        PostDetailActivity activity = open(post);
        View root = activity.findViewById(R.id.root_layout);
        View mask = activity.findViewById(R.id.layer_mask);
        // Lays the root out at full height first: with no keyboard the mask stays hidden.
        root.layout(0, 0, 480, 800);
        assertEquals(View.GONE, mask.getVisibility());
        // adjustResize: the root shrinks by the keyboard's height, and grows back when it hides.
        root.layout(0, 0, 480, 400);
        assertEquals(View.VISIBLE, mask.getVisibility());
        EditText input = (EditText) activity.findViewById(R.id.send_content);
        input.requestFocus();
        // A touch down inside the mask at (10, 10) must take focus away from the input.
        mask.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(!input.hasFocus());
        // Back at full height, the keyboard is gone and the mask hides again.
        root.layout(0, 0, 480, 800);
        assertEquals(View.GONE, mask.getVisibility());
    }
}
