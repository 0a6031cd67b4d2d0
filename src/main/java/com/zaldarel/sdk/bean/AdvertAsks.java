/*
 * Carries the inputs of an ad request: a Context, the SdkCallBack to notify, a ViewGroup and a
 * demo string. Each is read and written through plain accessors with no checks.
 */
package com.zaldarel.sdk.bean;

import android.content.Context;
import android.view.ViewGroup;
import com.zaldarel.sdk.SdkCallBack;

public class AdvertAsks implements Bean {
    private Context context;
    private SdkCallBack sdkBack;
    private String demo;
    /**
     * Each field stays null until its setter runs, and the setters keep the given reference as is.
     */
    private ViewGroup viewGroup;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SdkCallBack getSdkBack() {
        return sdkBack;
    }

    public void setSdkBack(SdkCallBack sdkBack) {
        this.sdkBack = sdkBack;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }
}
