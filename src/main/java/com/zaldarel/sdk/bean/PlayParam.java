package com.zaldarel.sdk.bean;

public class PlayParam implements Bean {
    private String dropRefresh;
    private String scrollType;
    private String scrollInterval;
    private String scrollStep;

    public String getDropRefresh() {
        return dropRefresh;
    }

    public void setDropRefresh(String dropRefresh) {
        this.dropRefresh = dropRefresh;
    }

    public String getScrollType() {
        return scrollType;
    }

    public void setScrollType(String scrollType) {
        this.scrollType = scrollType;
    }

    public String getScrollInterval() {
        return scrollInterval;
    }

    public void setScrollInterval(String scrollInterval) {
        this.scrollInterval = scrollInterval;
    }

    public String getScrollStep() {
        return scrollStep;
    }

    public void setScrollStep(String scrollStep) {
        this.scrollStep = scrollStep;
    }
}
