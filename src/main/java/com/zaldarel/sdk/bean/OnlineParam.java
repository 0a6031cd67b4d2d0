/*
 * Holds eight String settings stored exactly as given, with no parsing, range checks or defaults,
 * so any field never set reads as null.
 */
package com.zaldarel.sdk.bean;

public class OnlineParam implements Bean {
    private String first;
    /**
     * interval is text, so any number it carries is converted by the caller, which must also
     * handle text that does not convert.
     */
    private String interval;
    private String repeat;
    private String limit;
    /**
     * start and end are set independently; nothing here checks how one relates to the other.
     */
    private String start;
    private String end;
    private String stepinc;
    private String mode;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStepinc() {
        return stepinc;
    }

    public void setStepinc(String stepinc) {
        this.stepinc = stepinc;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
