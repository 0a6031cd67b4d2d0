/*
 * Builds video-recording analytics events: the constructor fixes the category, and each method
 * sets an action plus a label. The label is the sound category for the release and save buttons
 * and the video URL for the three post-upload shares.
 */
package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

public class GARecorderEvent extends HitBuilders.EventBuilder {

    public GARecorderEvent() {
        setCategory("视频录制");
    }


    /**
     * Each method returns this, so its result can be passed straight to GAEvent.send.
     */
    public GARecorderEvent videoReleaseBtn(String soundCategory) {
        setAction("点击发布按钮");
        setLabel(soundCategory);
        return this;
    }

    public GARecorderEvent savedLocallyBtn(String soundCategory) {
        setAction("点击存储到本地按钮");
        setLabel(soundCategory);
        return this;
    }

    public GARecorderEvent shareToFacebookAfterUpload(String videoUrl) {
        setAction("上传成功分享facebook");
        setLabel(videoUrl);
        return this;
    }

    public GARecorderEvent shareToTwitterAfterUpload(String videoUrl) {
        setAction("上传成功分享twitter");
        setLabel(videoUrl);
        return this;
    }

    public GARecorderEvent shareToUrlAfterUpload(String videoUrl) {
        setAction("上传成功分享url");
        setLabel(videoUrl);
        return this;
    }







}
