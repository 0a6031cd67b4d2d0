/*
 * Builds a recording event under the same category as GARecorderEvent, labelled by recommendSound
 * with the sound category.
 */
package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

public class GAVideoRecorderEvent extends HitBuilders.EventBuilder {

    public GAVideoRecorderEvent() {
        setCategory("视频录制");
    }


    public GAVideoRecorderEvent recommendSound(String soundCategory) {
        setAction("推荐位音乐使用率");
        setLabel(soundCategory);
        return this;
    }





}
