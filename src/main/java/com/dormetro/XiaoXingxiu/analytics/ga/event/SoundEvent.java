/*
 * Builds events for the Sounds category; playSound and selectedSound set distinct actions and both
 * label the event with the given sound category.
 */
package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

public class SoundEvent extends HitBuilders.EventBuilder {

    public SoundEvent() {
        setCategory("Sounds栏目");
    }


    public SoundEvent playSound(String soundCategory) {
        setAction("播放音频");
        setLabel(soundCategory);
        return this;
    }

    public SoundEvent selectedSound(String soundCategory) {
        setAction("选中音频");
        setLabel(soundCategory);
        return this;
    }





}
