/*
 * Builds events for the post detail screen; each method sets an action, labels it with the video
 * URL and returns this builder for chaining or sending.
 */
package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

public class PostDetailEvent extends HitBuilders.EventBuilder {

    public PostDetailEvent() {
        setCategory("视频详情页");
    }

    public PostDetailEvent comment(String videoUrl) {
        setAction("评论");
        setLabel(videoUrl);
        return this;
    }

    public PostDetailEvent report(String videoUrl) {
        setAction("投诉");
        setLabel(videoUrl);
        return this;
    }

    /**
     * GAEvent picks play, dingBtn and shareBtn when mScreenName equals the detail activity's
     * simple name.
     */
    public PostDetailEvent play(String videoUrl) {
        setAction("播放视频");
        setLabel(videoUrl);
        return this;
    }

    public PostDetailEvent dingBtn(String videoUrl) {
        setAction("点赞");
        setLabel(videoUrl);
        return this;
    }

    public PostDetailEvent shareBtn(String videoUrl) {
        setAction("点击分享");
        setLabel(videoUrl);
        return this;
    }

    /**
     * comment and commentBtn set different action texts, so they are counted as separate actions.
     */
    public PostDetailEvent commentBtn(String videoUrl) {
        setAction("点击评论");
        setLabel(videoUrl);
        return this;
    }

    public PostDetailEvent replay(String videoUrl) {
        setAction("点击Replay");
        setLabel(videoUrl);
        return this;
    }

}
