/*
 * Builds events for the Home category: each method sets an action and a label on this builder and
 * returns it. topNew and topHot share one action and differ only in a fixed label, while the rest
 * label the event with the video URL.
 */
package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

public class HomeEvent extends HitBuilders.EventBuilder {

    public HomeEvent() {
        setCategory("Home栏目");
    }


    public HomeEvent topNew() {
        setAction("顶部标签");
        setLabel("点击NEW");
        return this;
    }

    public HomeEvent topHot() {
        setAction("顶部标签");
        setLabel("点击HOT");
        return this;
    }

    /**
     * GAEvent.getPlayEvent returns this when the current screen is the home fragment.
     */
    public HomeEvent playVideo(String videoUrl) {
        setAction("播放视频");
        setLabel(videoUrl);
        return this;
    }

    public HomeEvent ding(String videoUrl) {
        setAction("点赞");
        setLabel(videoUrl);
        return this;
    }

    public HomeEvent share(String videoUrl) {
        setAction("分享");
        setLabel(videoUrl);
        return this;
    }

    public HomeEvent comment(String videoUrl) {
        setAction("评论");
        setLabel(videoUrl);
        return this;
    }

    public HomeEvent replay(String videoUrl) {
        setAction("点击replay");
        setLabel(videoUrl);
        return this;
    }




}
