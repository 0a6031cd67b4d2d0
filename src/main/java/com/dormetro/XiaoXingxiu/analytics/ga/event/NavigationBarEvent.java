/*
 * Builds navigation-bar click events under one category; each method sets only the action naming a
 * bar button, with no label.
 */
package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

public class NavigationBarEvent extends HitBuilders.EventBuilder {

    public NavigationBarEvent() {
        setCategory("导航栏点击");
    }


    /**
     * Calling two of these on one instance keeps only the last action, since each overwrites it.
     */
    public NavigationBarEvent RecordBtnAction() {
        setAction("录制按钮");
        return this;
    }

    public NavigationBarEvent HomeBtnAction() {
        setAction("Home按钮");
        return this;
    }

    public NavigationBarEvent SoundBtnAction() {
        setAction("Sounds按钮");
        return this;
    }

    public NavigationBarEvent MeBtnAction() {
        setAction("Me按钮");
        return this;
    }

    public NavigationBarEvent SettingBtnAction() {
        setAction("Setting按钮");
        return this;
    }


}
