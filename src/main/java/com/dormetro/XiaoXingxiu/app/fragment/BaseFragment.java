/*
 * Base fragment that reports a Google Analytics screen view whenever it becomes visible, whether
 * by resuming or by being un-hidden, and stops the shared video player when paused.
 */
package com.dormetro.XiaoXingxiu.app.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;

public class BaseFragment extends Fragment {
    protected Tracker tracker;

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            // Stored in a static field on GAEvent, so the field holds the name of whichever
            // fragment last became visible.
            GAEvent.mScreenName = getScreenName();
            tracker = GAEvent.getTracker(activity);
            tracker.setScreenName(getScreenName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called on both hide and show; only the fragment being shown sends a screen view.
        super.onHiddenChanged(hidden);
        Activity activity = getActivity();
        if (activity != null && !hidden) {
            GAEvent.mScreenName = getScreenName();
            tracker = GAEvent.getTracker(activity);
            tracker.setScreenName(getScreenName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Defaults to the class's simple name, so a subclass HomeFragment reports "HomeFragment";
     * subclasses override this to report another name.
     */
    protected String getScreenName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止一切
        BDJPlayerHelper.getInstance().clear();
    }
}
