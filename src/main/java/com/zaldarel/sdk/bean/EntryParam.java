/*
 * Plain holder of four String settings for an entry. Values are kept exactly as set, with no
 * parsing or defaults, so a field that was never set reads as null.
 */
package com.zaldarel.sdk.bean;

public class EntryParam implements Bean {
    /**
     * Any text is accepted; no color format is checked here.
     */
    private String backColor;
    private String backImg;
    private String backStyle;
    private String scrollColor;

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

    public String getBackStyle() {
        return backStyle;
    }

    public void setBackStyle(String backStyle) {
        this.backStyle = backStyle;
    }

    public void setScrollColor(String scrollColor) {
        this.scrollColor = scrollColor;
    }
}
