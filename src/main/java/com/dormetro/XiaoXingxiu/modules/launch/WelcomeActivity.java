/*
 * Runs a three-page guide. GuideAdapter builds a full-size, centred TextView for each page from
 * the parallel PAGE_TEXTS and PAGE_COLORS arrays. A page listener shows the enter view only on the
 * last page. Tapping enter hands over to launchFlow.skip and finishes this activity, so the guide
 * is not left on the back stack.
 */
package com.dormetro.XiaoXingxiu.modules.launch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.modules.core.flow.launchFlow;

/**
 * <pre>
 * Module:  WelcomeActivity
 * Description:  首次启动（或升级后首次启动）时显示的引导页，最后一页进入首页
 * </pre>
 */
public class WelcomeActivity extends Activity {

    /**
     * Both arrays must keep the same length, because the adapter counts pages by PAGE_TEXTS but
     * indexes PAGE_COLORS with the same position.
     */
    private static final int[] PAGE_TEXTS = {R.string.welcome_page_1, R.string.welcome_page_2, R.string.welcome_page_3};
    private static final int[] PAGE_COLORS = {R.color.core_welcome_1, R.color.core_welcome_2, R.color.core_welcome_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_welcome);
        // The enter view's starting visibility comes from the layout. The page listener changes it
        // only once a page is selected.
        final View enter = findViewById(R.id.welcome_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new launchFlow().skip(WelcomeActivity.this);
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
        pager.setAdapter(new GuideAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // With three pages, only position 2 shows enter, and paging back to 1 hides it again.
            @Override
            public void onPageSelected(int position) {
                // The way on to the main screen shows on the last guide page.
                enter.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the TextView itself, so identity ties a child view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(WelcomeActivity.this);
            page.setGravity(Gravity.CENTER);
            // The one-argument setTextSize takes scaled pixels.
            page.setTextSize(24);
            page.setTextColor(getResources().getColor(R.color.core_white));
            page.setBackgroundResource(PAGE_COLORS[position]);
            page.setText(PAGE_TEXTS[position]);
            // The view has to be added to the container here, because ViewPager only shows
            // children the adapter has added.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it, undoing the add in instantiateItem.
            container.removeView((View) object);
        }
    }
}
