/*
 * Holds fifteen String values for normal and click backgrounds, colors and icons, font, shadow,
 * border and line colors, a file, and a back image and style. Each is stored exactly as given,
 * with no parsing, format checks or defaults, so any field never set reads as null.
 */
package com.zaldarel.sdk.bean;

public class MaterialTime implements Bean {
    /**
     * backNormal and backClick are separate fields, and setting one does not fill in the other. A
     * caller that needs a fallback for the click state must apply it itself.
     */
    private String backNormal;
    private String backClick;
    private String colorNormal;
    private String colorClick;
    private String iconNormal;
    private String iconClick;
    private String fontColor;
    private String shadowColor;
    /**
     * color is a field of its own, apart from colorNormal, fontColor and the other color fields;
     * each is set and read independently.
     */
    private String color;
    private String file;
    private String backColor;
    private String backImg;
    private String borderColor;
    private String backStyle;
    private String lineColor;

    public String getBackNormal() {
        return backNormal;
    }

    public void setBackNormal(String backNormal) {
        this.backNormal = backNormal;
    }

    public void setBackClick(String backClick) {
        this.backClick = backClick;
    }

    public String getColorNormal() {
        return colorNormal;
    }

    public void setColorNormal(String colorNormal) {
        this.colorNormal = colorNormal;
    }

    public void setColorClick(String colorClick) {
        this.colorClick = colorClick;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIconClick(String iconClick) {
        this.iconClick = iconClick;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns exactly the stored text; nothing here checks that it names anything that exists.
     */
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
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

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getBackStyle() {
        return backStyle;
    }

    public void setBackStyle(String backStyle) {
        this.backStyle = backStyle;
    }

    /**
     * Overwrites any earlier value; passing null clears it.
     */
    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }
}
