package com.drararel.sdk.widget.xlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Refresh and load-more of the pull-to-refresh list as its screens drive it. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView list;
    private final List<String> calls = new ArrayList<String>();
    private final List<String> scrolls = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnScrollListener(XListView.getPauseOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolls.add("state " + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        }));
        // A screen's listener: each call ends the running refresh/load-more as the screens do.
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh loading=" + list.getLoading());
            }

            @Override
            public void onLoadMore() {
                calls.add("more loading=" + list.isPullLoading());
            }
        });
        activity.setContentView(list);
    }

    @Test
    public void refreshRunsOnceUntilStopped() {
        list.startRefreshing();
        list.startRefreshing();
        assertEquals("[refresh loading=true]", calls.toString());
        assertTrue(list.isPullRefreshing());
        list.stopRefresh();
        assertFalse(list.getLoading());
        list.setPullRefreshEnable(false);
        list.startRefreshing();
        assertEquals(1, calls.size());
    }

    @Test
    public void loadMoreOnlyWhenEnabledAndFooterNotSelectable() {
        ListAdapter wrapped = list.getAdapter();
        int footer = wrapped.getCount() - 1;
        // own header at 0, the rows, then the footer: headers and footer take no click position
        assertEquals(1, list.getHeaderViewsCount());
        assertFalse(wrapped.isEnabled(0));
        assertFalse(wrapped.isEnabled(footer));

        list.startLoadMore();
        assertTrue(calls.isEmpty());

        list.setPullLoadEnable(true);
        View footerView = list.getAdapter().getView(footer, null, list);
        footerView.performClick();
        footerView.performClick();
        assertEquals("[more loading=true]", calls.toString());
        list.stopLoadMore();
        assertFalse(list.isPullLoading());

        list.setPullLoadEnable(false);
        list.setNoLoadFooterView(list.getContext().getString(R.string.bdj_nonet), null);
        assertEquals(list.getContext().getString(R.string.bdj_nonet),
                ((TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
        footerView.performClick();
        assertEquals(1, calls.size());
    }

    @Test
    public void scrollingToTheEndLoadsMoreAndReachesTheScreensListener() {
        list.setPullLoadEnable(true);
        layout();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(calls.isEmpty());
        list.setSelection(list.getAdapter().getCount() - 2);
        layout();
        assertEquals(list.getAdapter().getCount() - 1, list.getLastVisiblePosition());
        // the list reports the end of a fling to itself, which passes it on to the screen's listener
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("[more loading=true]", calls.toString());
        assertEquals("[state 0, state 0]", scrolls.toString());
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
