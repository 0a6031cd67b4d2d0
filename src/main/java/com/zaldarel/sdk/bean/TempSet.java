/*
 * Holds three String values with plain accessors, stored as given with no checks, so any field
 * never set reads as null.
 */
package com.zaldarel.sdk.bean;

public class TempSet implements Bean {
    private String showType;
    /**
     * tempId and tempVer are kept apart; nothing here ties a version to an id.
     */
    private String tempId;
    private String tempVer;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getTempVer() {
        return tempVer;
    }

    public void setTempVer(String tempVer) {
        this.tempVer = tempVer;
    }
}
