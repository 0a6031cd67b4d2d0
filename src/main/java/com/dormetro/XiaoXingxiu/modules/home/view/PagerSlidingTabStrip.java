/*
 * Draws a horizontally scrolling row of equal-width TextView tabs, built from a ViewPager's
 * adapter. setViewPager needs a pager that already has an adapter; it registers an inner page
 * listener and builds the tabs. That listener keeps currentPosition in step with the pager,
 * recolours the tabs, scrolls the selected one toward the centre and has onDraw move the
 * underline. It also forwards each event to an optional delegate.
 */
package com.dormetro.XiaoXingxiu.modules.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: one tab per page, titled by the adapter's getPageTitle. A tap
 * shows that page; the current page's tab is selected and underlined.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF9E9E9E;
    private static final int SELECTED_TEXT_COLOR = 0xFFFF5722;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width, so the weight-1 tabs share
        // the full width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and without this line the underline in onDraw would
        // never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 3dp converted to pixels for the underline height, for example 9 px at density 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_TEXT_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Without an adapter there is nothing to build tabs from, so this fails before any
        // listener is added.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * Told of the pager's page changes as well, e.g. to report which tab was chosen.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds every tab from the adapter and rereads the pager's current page. Call it again
     * after the page count or titles change. It needs setViewPager first, because it reads pager.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        updateTabs();
    }

    /**
     * position is final so the click listener can capture it. A tap on tab 1 calls
     * setCurrentItem(1), and the page listener then moves the selection.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 16dp of side padding, converted to pixels each time a tab is added.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        tab.setPadding(padding, 0, padding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives each tab an equal share of the container, so with two tabs
        // each takes half.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // setSelected lets a selector on the tab react, and the text colour is also set
            // directly.
            tab.setSelected(i == currentPosition);
            tab.setTextColor(i == currentPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
        // getChildAt returns null when currentPosition is out of range, for example with an
        // adapter that has no pages, so the scroll is skipped.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            // Puts the tab's centre at the strip's centre. A tab 200 px wide at left 300 in a 400
            // px strip gives 300 - (400 - 200) / 2 = 200. Before the first layout, the widths and
            // lefts are still 0.
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
        // Requests onDraw so the underline follows the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            // The underline spans the selected tab from its left to its right edge, along the
            // bottom indicatorHeight pixels of the strip.
            canvas.drawRect(current.getLeft(), getHeight() - indicatorHeight, current.getRight(), getHeight(), indicatorPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // State is updated before forwarding, so the delegate sees the tabs already switched.
            currentPosition = position;
            updateTabs();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
