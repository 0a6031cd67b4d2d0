/*
 * Chooses the event builder for a play, ding or share action from the screen named in the shared
 * static mScreenName, then sends built events through the application's shared Tracker. Callers
 * set mScreenName, get a builder from a get*Event method, and pass that builder to send.
 */
package com.dormetro.XiaoXingxiu.analytics.ga;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dormetro.XiaoXingxiu.analytics.ga.event.HomeEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.PostDetailEvent;
import com.dormetro.XiaoXingxiu.app.SSAppalication;
import com.dormetro.XiaoXingxiu.modules.detail.PostDetailActivity;
import com.dormetro.XiaoXingxiu.modules.home.HomeFragment;

public class GAEvent {
    /**
     * Simple class names serve as the screen keys, so mScreenName must equal one of these exactly
     * for a screen-specific event to be chosen.
     */
    public static final String PostDetailActivity = PostDetailActivity.class.getSimpleName();
    public static final String HomeFragment = HomeFragment.class.getSimpleName();

    /**
     * Starts empty, so until it is set every get*Event call returns the bare builder with nothing
     * set.
     */
    public static String mScreenName = "";


    public static HitBuilders.EventBuilder getPlayEvent(String videoUrl) {

        if (mScreenName.equals(PostDetailActivity)) {

            return new PostDetailEvent().play(videoUrl);

        } else if (mScreenName.equals(HomeFragment)) {

            return new HomeEvent().playVideo(videoUrl);
        }


        return new HitBuilders.EventBuilder();
    }

    public static HitBuilders.EventBuilder getDingEvent(String videoUrl) {

        if (mScreenName.equals(PostDetailActivity)) {

            return new PostDetailEvent().dingBtn(videoUrl);

        } else if (mScreenName.equals(HomeFragment)) {

            return new HomeEvent().ding(videoUrl);
        }


        return new HitBuilders.EventBuilder();
    }

    public static HitBuilders.EventBuilder getShareEvent(String videoUrl) {

        if (mScreenName.equals(PostDetailActivity)) {

            return new PostDetailEvent().shareBtn(videoUrl);

        } else if (mScreenName.equals(HomeFragment)) {

            return new HomeEvent().share(videoUrl);
        }


        return new HitBuilders.EventBuilder();
    }





    /**
     * The hit is built here, so setters called on the builder after a get*Event method returned it
     * still take effect.
     */
    public static void send(Activity activity , HitBuilders.EventBuilder eventBuilder) {

        Tracker t = getTracker(activity);

        t.send(eventBuilder.build());

    }

    public static Tracker getTracker(Activity activity) {

        // The activity's application must be an SSAppalication, otherwise this cast throws
        // ClassCastException.
        SSAppalication application = (SSAppalication) activity.getApplication();

        // Obtain the shared Tracker instance.
        return application.getDefaultTracker();
    }
}
