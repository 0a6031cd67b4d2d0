/*
 * Stand-in for the hlistview library's it.sephiroth.android.library.widget.HListView: a horizontal list that
 * scrolls sideways. It shows a row view for every item of its ListAdapter (reusing the shown views as the
 * adapter's convertView when the data changes) and reports a tap on a row to its OnItemClickListener.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final HorizontalScrollView mScroller;
    private final LinearLayout mRow;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        mScroller = new HorizontalScrollView(context);
        mScroller.setHorizontalScrollBarEnabled(false);
        mScroller.addView(mRow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    /** Shows one row view per item, in order, dropping the views of items that are gone. */
    private void fillRow() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Unlike the library's HListView, which like ListView makes views only for the items on
        // screen and recycles those that scroll off, this stub asks the adapter for a view for
        // every item at once, so a long adapter builds all its views.
        for (int i = 0; i < count; i++) {
            View old = mRow.getChildAt(i);
            View item = mAdapter.getView(i, old, mRow);
            if (item != old) {
                if (old != null) {
                    mRow.removeViewAt(i);
                }
                mRow.addView(item, i);
            }
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, mAdapter.getItemId(position));
                }
            });
        }
        if (mRow.getChildCount() > count) {
            mRow.removeViews(count, mRow.getChildCount() - count);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mScroller, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                resolveSize(mScroller.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mScroller.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mScroller.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }
}
