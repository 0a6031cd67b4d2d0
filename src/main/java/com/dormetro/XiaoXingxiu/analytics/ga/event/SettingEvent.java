package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

/**
 * There is no constructor. Only logout sets the category and the action, and it sets no label.
 */
public class SettingEvent extends HitBuilders.EventBuilder {



    public SettingEvent logout() {
        setCategory("退出登录");
        setAction("点击退出登录");
        return this;
    }





}
