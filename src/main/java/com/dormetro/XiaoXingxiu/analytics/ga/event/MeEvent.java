/*
 * Builds login events for the Me category; both methods share one action and differ only in the
 * fixed label naming the login provider.
 */
package com.dormetro.XiaoXingxiu.analytics.ga.event;

import com.google.android.gms.analytics.HitBuilders;

public class MeEvent extends HitBuilders.EventBuilder {

    public MeEvent() {
        setCategory("Me栏目");
    }


    public MeEvent facebookLogin() {
        setAction("登录");
        setLabel("点击facebook登录");
        return this;
    }


    public MeEvent twitterLogin() {
        setAction("登录");
        setLabel("点击twitter登录");
        return this;
    }




}
