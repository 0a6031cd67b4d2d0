/*
 * Opens the feed, taps the content of its first post, and builds the detail activity from the
 * intent the feed started. On that detail it checks, in sequence, that the video plays, the
 * more-posts grid, the comments with a hot one first and paging to the end, a voice comment, and a
 * like. BdjTestSupport supplies initTab, idle, waitFor and findText. waitFor takes a name for its
 * failure message and a condition. Each step uses the same detail activity, so later steps rely on
 * the loads awaited before them.
 */
package com.drararel.www.activity;

import static com.drararel.www.activity.BdjTestSupport.idle;
import static com.drararel.www.activity.BdjTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.drararel.sdk.widget.xlistview.XListView;
import com.drararel.www.R;
import com.drararel.www.activity.adapter.multipleAdapterImpl.CommentListAdapter;
import com.drararel.www.activity.bean.CommentItem;
import com.drararel.www.db.FavourManager;
import com.drararel.www.service.video.BDJPlayerHelper;
import com.drararel.www.widget.audio.MediaPlayerHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post's detail screen, opened from the feed's content tap, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class BDJPostDetailActivityTest {

    @Test
    public void detailPlaysThePostShowsMorePostsAndPagesAndLikesComments() throws Exception {
        BdjTestSupport.initTab();
        BDJPostListActivity feed = Robolectric.buildActivity(BDJPostListActivity.class).setup().get();
        XListView feedList = (XListView) feed.findViewById(R.id.listview);
        // The count comes from XListView's wrapping adapter, which also counts its header rows.
        waitFor("the feed", () -> feedList.getAdapter().getCount() > 20);
        // the newest post (1069) is the first row under the pull header
        View post = feedList.getAdapter().getView(1, null, feedList);
        post.findViewById(R.id.content).performClick();
        idle(250);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BDJPostDetailActivity.class.getName(), open.getComponent().getClassName());

        BDJPostDetailActivity detail = Robolectric.buildActivity(BDJPostDetailActivity.class, open).setup().get();
        // Window focus is delivered by hand before the player check.
        detail.onWindowFocusChanged(true);
        idle(250);
        assertTrue(BDJPlayerHelper.getInstance(detail).mIsPlay);

        GridView grid = (GridView) detail.findViewById(R.id.grid_view);
        // The grid counts as loaded once it is visible and holds 6 posts.
        waitFor("the more-posts grid", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 6);

        XListView list = (XListView) detail.findViewById(R.id.listview);
        CommentListAdapter comments = (CommentListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor("the comments", () -> comments.getCount() > 0);
        CommentItem hot = (CommentItem) comments.getItem(0);
        // The first comment must be flagged hot and carry a visible tag.
        assertTrue(hot.isIshot() && hot.isTagIsShow());

        // Loads more until loading stops; the wrapping adapter's last position is the footer,
        // which then shows the no-more text.
        list.startLoadMore();
        waitFor("the end of the comments", () -> !list.isPullLoading());
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(BdjTestSupport.findText(footer, detail.getString(R.string.bdj_no_more)) != null);

        // Finds the position of comment 9004. The loop has no bound of its own, so it ends only
        // when that comment is in the list.
        int voiceAt = 0;
        while (!"9004".equals(((CommentItem) comments.getItem(voiceAt)).getId())) {
            voiceAt++;
        }
        View voice = comments.getView(voiceAt, null, list).findViewById(R.id.cmtVoice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // The test relies on the voice view using this same single-instance handler, since it
        // checks the handler's state after each tap.
        MediaPlayerHandler player = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(detail);
        voice.performClick();
        waitFor("the voice to play", player::isPlaying);
        assertTrue(player.getUrlPath().endsWith("/cv_9004.wav"));
        // A second tap on the playing voice stops it at once, with no looper run between.
        voice.performClick();
        assertTrue(!player.isPlaying());

        // A fresh view of the first, hot comment; its like count is read before the tap.
        View row = comments.getView(0, null, list);
        TextView likes = (TextView) row.findViewById(R.id.commentLikeCount);
        int before = Integer.parseInt(likes.getText().toString());
        row.findViewById(R.id.commentDingLayout).performClick();
        // The like raises the shown count at once, and FavourManager records TOP for the comment's
        // id.
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertEquals(FavourManager.TopDownState.TOP, FavourManager.getInstance().checkTopDownState(hot.getId()));
    }
}
