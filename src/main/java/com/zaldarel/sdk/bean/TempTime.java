/*
 * Holds seven String color, opacity and image values, stored as given with no format or range
 * checks, so any field never set reads as null.
 */
package com.zaldarel.sdk.bean;

public class TempTime implements Bean {
    private String color;
    /**
     * opacity is text; nothing here converts it or checks its range.
     */
    private String opacity;
    private String borderColor;
    private String shadowColor;
    /**
     * webBackColor and webTitleColor are separate from color and backImg, and each is set on its
     * own.
     */
    private String webBackColor;
    private String webTitleColor;
    private String backImg;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setWebBackColor(String webBackColor) {
        this.webBackColor = webBackColor;
    }

    public void setWebTitleColor(String webTitleColor) {
        this.webTitleColor = webTitleColor;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }
}
