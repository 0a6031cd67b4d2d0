/*
 * Holds four String play settings, each stored as given through its setter with no parsing or
 * defaults; any field never set stays null.
 */
package com.zaldarel.sdk.bean;

public class PlayParam implements Bean {
    private String dropRefresh;
    private String scrollType;
    private String scrollInterval;
    private String scrollStep;

    public void setDropRefresh(String dropRefresh) {
        this.dropRefresh = dropRefresh;
    }

    public void setScrollType(String scrollType) {
        this.scrollType = scrollType;
    }

    public void setScrollInterval(String scrollInterval) {
        this.scrollInterval = scrollInterval;
    }

    public void setScrollStep(String scrollStep) {
        this.scrollStep = scrollStep;
    }
}
