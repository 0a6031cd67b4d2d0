package com.drararel.sdk.widget.xlistview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.R;
import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pull-to-refresh list. Its own header is the row at index 0, so getHeaderViewsCount() is at
 * least 1; the load-more footer is added (not selectable) when the adapter is set. Pulling the
 * header down past its height, or startRefreshing(), calls onRefresh; reaching the end of the list,
 * a tap on the footer, or startLoadMore() calls onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final int SCROLL_DURATION = 400;
	private static final float OFFSET_RADIO = 1.8f;

	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;
	private Scroller mScroller;
	private float mLastY = -1;

	private View mHeaderView;
	private View mHeaderViewContent;
	private TextView mHeaderHintView;
	private ProgressBar mHeaderProgress;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterViewContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		super.setOnScrollListener(this);

		mHeaderView = View.inflate(context, R.layout.ss_bdj_xlistview_header, null);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		setHeaderVisiableHeight(0);
		addHeaderView(mHeaderView, null, false);

		mFooterView = View.inflate(context, R.layout.ss_bdj_xlistview_footer, null);
		mFooterViewContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter is wrapped, and never takes a click position.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterViewContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
			mFooterView.setClickable(false);
		} else {
			mPullLoading = false;
			mFooterViewContent.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.GONE);
			mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * Shows a plain text footer (e.g. "no more") instead of the load-more footer; a tap calls the
	 * given listener, or does nothing when it is null.
	 */
	public void setNoLoadFooterView(String text, OnClickListener listener) {
		mFooterViewContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHintView.setText(text);
		mFooterView.setOnClickListener(listener);
		mFooterView.setClickable(listener != null);
	}

	/**
	 * Shows the refreshing header and calls onRefresh, unless refresh is off or already running.
	 */
	public void startRefreshing() {
		if (!mEnablePullRefresh || mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		setHeaderState(true);
		if (getHeaderVisiableHeight() < mHeaderViewHeight) {
			setHeaderVisiableHeight(mHeaderViewHeight);
		}
		setSelection(0);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	/**
	 * Shows the loading footer and calls onLoadMore, unless load-more is off or already running.
	 */
	public void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHintView.setText(R.string.xlistview_footer_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(false);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			if (mEnablePullLoad) {
				mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
			}
		}
	}

	public boolean isPullRefreshing() {
		return mPullRefreshing;
	}

	public boolean isPullLoading() {
		return mPullLoading;
	}

	/**
	 * True while a refresh or a load-more is running.
	 */
	public boolean getLoading() {
		return mPullRefreshing || mPullLoading;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/**
	 * The listener is called after the list's own scroll handling.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public OnScrollListener getScrollListener() {
		return mScrollListener;
	}

	/**
	 * 将列表的某一项滚动到屏幕上
	 */
	public void requestPositionToScreen(int position, boolean smooth) {
		if (smooth) {
			smoothScrollToPosition(position);
		} else {
			setSelection(position);
		}
	}

	/**
	 * 滑动时暂停加载图片，停止后继续
	 */
	public static OnScrollListener getPauseOnScrollListener(OnScrollListener listener) {
		return new PauseOnScrollListener(ImageLoader.getInstance(), false, true, listener);
	}

	public static OnScrollListener getScrollPausePlayScrollListener(Activity activity, Fragment fragment) {
		return getScrollPausePlayScrollListener(activity, fragment, 1);
	}

	/**
	 * Drives BDJPlayerHelper from the list's scrolling: a playing row scrolled off screen is
	 * cleared, and a paused video resumes when scrolling stops while the screen (and fragment, if
	 * any) is shown. headerCount is the number of list rows before the adapter's first row.
	 */
	public static OnScrollListener getScrollPausePlayScrollListener(final Activity activity,
			final Fragment fragment, final int headerCount) {
		return new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && !activity.isFinishing()
						&& (fragment == null || (fragment.isVisible() && fragment.getUserVisibleHint()))) {
					BDJPlayerHelper.getInstance().start();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				BDJPlayerHelper.getInstance().checkPosition(firstVisibleItem,
						firstVisibleItem + visibleItemCount - 1, headerCount);
			}
		};
	}

	private void setHeaderState(boolean refreshing) {
		mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		mHeaderHintView.setText(refreshing ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
	}

	private void setHeaderVisiableHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderViewContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderViewContent.setLayoutParams(lp);
	}

	private int getHeaderVisiableHeight() {
		return mHeaderViewContent.getLayoutParams().height;
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisiableHeight((int) delta + getHeaderVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeaderHintView.setText(getHeaderVisiableHeight() > mHeaderViewHeight
					? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
		setSelection(0);
	}

	/**
	 * Scrolls the header back: to its full height while refreshing, else out of sight.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisiableHeight();
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			setHeaderVisiableHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisiableHeight() > mHeaderViewHeight) {
					startRefreshing();
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The user scrolled to the footer: load the next page.
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
				&& getLastVisiblePosition() == getAdapter().getCount() - 1
				&& getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
