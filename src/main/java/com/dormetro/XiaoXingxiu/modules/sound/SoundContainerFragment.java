/*
 * Shows sound categories as tabs over a ViewPager, with one SoundFragment per category. When the
 * fragment becomes visible with nothing loaded, either as the current pager page or by being
 * unhidden, it fetches the list from Ports.VOICE_LIST_CATEGORY. categoryList is shared by the
 * loader and SoundPagerAdapter, and isLoading blocks a second request while one is pending. A
 * failed load reveals emptyView, and hiding the fragment stops audio.
 */
package com.dormetro.XiaoXingxiu.modules.sound;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.sdk.widget.audio.MediaPlayerHandler;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.app.fragment.BaseFragment;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.SoundCategory;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.home.view.PagerSlidingTabStrip;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.Ports;

import java.util.ArrayList;
import java.util.List;

public class SoundContainerFragment extends BaseFragment {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Lives on the fragment, so it outlives onDestroyView. It is cleared and refilled in place
     * rather than replaced.
     */
    private List<SoundCategory> categoryList = new ArrayList<>();
    Activity mActivity;
    SoundPagerAdapter mAdapter;
    /**
     * True from the start of a request until either of its callbacks runs.
     */
    private boolean isLoading = false;

    public static SoundContainerFragment newInstance() {
        return new SoundContainerFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ss_sound_fragment_container_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mAdapter = new SoundPagerAdapter(getChildFragmentManager());
        // Categories loaded for an earlier view go straight to the new pager, as no load follows.
        if (!categoryList.isEmpty()) {
            mViewPager.setAdapter(mAdapter);
            mTabStrip.setViewPager(mViewPager);
        }
        // Posting through a Handler runs switchFragment on a later message of this thread's
        // looper, not inside onViewCreated itself.
        if (getUserVisibleHint()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    switchFragment(true);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onViewCreated has created mAdapter. The isResumed check keeps
        // switchFragment from dereferencing null.
        if (isResumed()) {
            switchFragment(isVisibleToUser);
        }
    }

    // Loads the categories once the page becomes visible and the network is available
    private void switchFragment(boolean visible) {
        // A zero count means nothing is loaded yet. For example, a visible, online fragment with 0
        // categories and no pending request starts a load, and after 5 categories arrive later
        // calls skip it.
        if (visible && NetWork.checkNetState(mActivity) && mAdapter.getCount() == 0 && !isLoading) {
            initCategoryList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            if (mAdapter.getCount() == 0 && !isLoading) {
                initCategoryList();
            }
        } else {
            // Hiding stops playback through the media player handler obtained for mActivity.
            MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mActivity);
            mediaPlayerHandler.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views are cleared. categoryList survives, and the next onViewCreated
        // builds a fresh adapter over it.
        ButterKnife.unbind(this);
    }

    private void initCategoryList() {
        isLoading = true;
        NetWork.get(mActivity, Ports.VOICE_LIST_CATEGORY,
                new ParseTypeResponseHandler<ResponseEntity<BodyList<SoundCategory>>>(mActivity) {
                    @Override
                    public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<BodyList<SoundCategory>> response) {
                        emptyView.setVisibility(View.GONE);
                        // Clearing and refilling keeps the same list object that the adapter
                        // reads.
                        categoryList.clear();
                        categoryList.addAll(response.getBody().getList());
                        // Fragments must be attached before the adapter is set, because getItem
                        // returns the stored fragment instead of creating one.
                        initFragment(categoryList);
                        mViewPager.setAdapter(mAdapter);
                        mTabStrip.setViewPager(mViewPager);
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<BodyList<SoundCategory>> errorResponse) {
                        emptyView.setVisibility(View.VISIBLE);
                        // Resetting the flag lets the next visibility change retry the request.
                        isLoading = false;
                    }
                });
    }

    private void initFragment(List<SoundCategory> categoryList) {
        for (SoundCategory soundCategory : categoryList) {
            // Any fragment already stored on the category is replaced.
            soundCategory.setFragment(SoundFragment.newInstance(soundCategory));
        }
    }

    /**
     * Inner, non-static adapter that reads the enclosing categoryList directly, so its count and
     * titles follow that list.
     */
    public class SoundPagerAdapter extends FragmentPagerAdapter {
        public SoundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).getName();
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        /**
         * FragmentPagerAdapter asks for an item only when no fragment for that position is already
         * in the manager. position must be below categoryList.size().
         */
        @Override
        public Fragment getItem(int position) {
            return categoryList.get(position).getFragment();
        }
    }
}
