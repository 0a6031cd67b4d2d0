/*
 * Holds ten String values: normal and select backgrounds, the lback and rback pairs, a back color
 * and image, and normal and select colors. All are stored exactly as given, with null for any
 * never set.
 */
package com.zaldarel.sdk.bean;

public class TitleTime implements Bean {
    /**
     * Each normal field has its own select counterpart, and setting one does not fill in the
     * other.
     */
    private String backNormal;
    private String backSelect;
    private String lbackNormal;
    private String lbackSelect;
    private String rbackNormal;
    private String rbackSelect;
    /**
     * backColor and backImg are separate; nothing here decides which one applies.
     */
    private String backColor;
    private String backImg;
    private String colorNormal;
    private String colorSelect;

    public String getBackNormal() {
        return backNormal;
    }

    public void setBackNormal(String backNormal) {
        this.backNormal = backNormal;
    }

    public void setBackSelect(String backSelect) {
        this.backSelect = backSelect;
    }

    public void setLbackNormal(String lbackNormal) {
        this.lbackNormal = lbackNormal;
    }

    public void setLbackSelect(String lbackSelect) {
        this.lbackSelect = lbackSelect;
    }

    public void setRbackNormal(String rbackNormal) {
        this.rbackNormal = rbackNormal;
    }

    public void setRbackSelect(String rbackSelect) {
        this.rbackSelect = rbackSelect;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getColorNormal() {
        return colorNormal;
    }

    public void setColorNormal(String colorNormal) {
        this.colorNormal = colorNormal;
    }

    /**
     * Overwrites any earlier value with the given text, null included.
     */
    public void setColorSelect(String colorSelect) {
        this.colorSelect = colorSelect;
    }
}
