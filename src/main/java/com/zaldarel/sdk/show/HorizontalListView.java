/*
 * Lays adapter items side by side in one row, scrolls them horizontally by drag and reports taps
 * through AdapterView's item click. setAdapter and every data change rebuild all child views from
 * the adapter. onMeasure sums the children's widths into contentWidth, which onScroll and
 * setSelection use to clamp the scroll offset. onLayout places the children left to right starting
 * at x 0, and scrolling moves this view's scroll offset rather than the children. Touches go to a
 * GestureDetector, and a drag is taken from child views so the row itself scrolls.
 */
package com.zaldarel.sdk.show;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 依次横排适配器的各项, 左右拖动浏览, 点击某项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private int contentWidth;
	private final GestureDetector detector;
	/**
	 * Both change and invalidation rebuild every child from scratch.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// The detector only reports scroll and tap for a gesture whose down event was
				// consumed.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// For example, contentWidth 900 and width 400 give max 500: at scrollX 480, a 50
				// px drag would reach 530 and stops at 500. When the content is narrower than the
				// view, max is 0 and the row cannot scroll.
				int max = Math.max(0, contentWidth - getWidth());
				scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adding scrollX turns the touch point into the content coordinates the children
				// were laid out in. A child's index equals its adapter position because fillViews
				// adds them in order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillViews();
	}

	private void fillViews() {
		removeAllViewsInLayout();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// No convertView is passed, so the adapter builds a new view for each position.
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				// A child without layout params gets wrap_content in both directions.
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children get this view's exact height when it has one; otherwise they may be as tall as
		// they like.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A positive lp.width is used exactly. wrap_content and match_parent are non-positive,
			// so both are measured unconstrained, and match_parent does not fill the row.
			int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		// contentWidth keeps the full row width even when resolveSize trims the measured width to
		// the parent's limit.
		contentWidth = width;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		// Every event reaches the detector, so it sees the down before a child does. Returning
		// true on any MOVE takes the gesture away from the child as soon as the finger moves.
		return ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		View child = getChildAt(position);
		if (child != null) {
			// Puts the child's left edge at the view's left edge, clamped to the end of the row
			// and to 0. An out-of-range position is ignored because getChildAt returns null.
			scrollTo(Math.max(0, Math.min(child.getLeft(), contentWidth - getWidth())), 0);
		}
	}
}
