/*
 * Builds the home screen's two-tab pager. The adapter creates one HomeFragment per TABS entry and
 * titles each page from TITLES. The tab strip is bound only after the adapter is set. Page
 * selections reach a listener here through the strip, which sends a GA event for the chosen tab.
 */
package com.dormetro.XiaoXingxiu.modules.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.HomeEvent;
import com.dormetro.XiaoXingxiu.app.fragment.BaseFragment;
import com.dormetro.XiaoXingxiu.modules.home.view.PagerSlidingTabStrip;

/**
 * The HOME tab: the hot and the new feed in a pager under a tab strip. The child fragment manager
 * lets the pager's visibility hints reach each HomeFragment.
 */
public class HomeContainerFragment extends BaseFragment {

    /**
     * TABS and TITLES are parallel and must keep the same length and order. Position i takes its
     * fragment from TABS[i] and its title from TITLES[i], while getCount looks only at TABS.
     */
    private static final HomeFragment.HTAB[] TABS = {HomeFragment.HTAB.HOT, HomeFragment.HTAB.NEW};
    private static final int[] TITLES = {R.string.home_tab_hot, R.string.home_tab_new};

    public static Fragment newInstance() {
        return new HomeContainerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ss_fragment_home_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // The adapter must be set first, because setViewPager throws IllegalStateException for a
        // pager that has none.
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        tabStrip.setViewPager(viewPager);
        // The listener is given to the strip, not to the pager. The strip's own page listener
        // updates the tabs first and then forwards onPageSelected here.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is HOT, so selecting it sends topHot. Position 1 sends topNew.
                GAEvent.send(getActivity(), TABS[position] == HomeFragment.HTAB.HOT ? new HomeEvent().topHot() : new HomeEvent().topNew());
            }
        });
    }

    public class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(TITLES[position]);
        }

        @Override
        public int getCount() {
            return TABS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager holds no fragment for the
            // position yet, so each tab's HomeFragment is normally created once and then reused.
            return HomeFragment.newInstance(TABS[position]);
        }
    }
}
