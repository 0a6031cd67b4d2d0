/*
 * Holds eighteen String values for a title area: back type, scales, height, type placement,
 * default name, font, icon placement, corner and show type. Each is stored exactly as given with
 * no parsing, checks or defaults, so a field never set reads as null and the caller does any
 * conversion.
 */
package com.zaldarel.sdk.bean;

public class TitleParam implements Bean {
    private String backType;
    /**
     * scaleX and scaleY are independent text values; nothing keeps them equal.
     */
    private String scaleX;
    private String scaleY;
    private String height;
    /**
     * The three type fields are set one by one, and none is derived from height.
     */
    private String typeTop;
    private String typeHeight;
    private String typeWidth;
    /**
     * Returned exactly as set, so a caller wanting fallback text must handle null.
     */
    private String defaultName;
    private String fontName;
    private String fontSize;
    /**
     * fontBold is text, not a boolean, so how it reads as true or false is left to the caller.
     */
    private String fontBold;
    /**
     * The five icon fields are stored apart, and none is computed from another.
     */
    private String iconX;
    private String iconY;
    private String iconWidth;
    private String iconHeight;
    private String iconSpace;
    /**
     * cornerValue is text; converting it to a number, and handling any failure to do so, is up to
     * the caller.
     */
    private String cornerValue;
    private String showType;

    public void setBackType(String backType) {
        this.backType = backType;
    }

    public void setScaleX(String scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(String scaleY) {
        this.scaleY = scaleY;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setTypeTop(String typeTop) {
        this.typeTop = typeTop;
    }

    public void setTypeHeight(String typeHeight) {
        this.typeHeight = typeHeight;
    }

    public void setTypeWidth(String typeWidth) {
        this.typeWidth = typeWidth;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontBold() {
        return fontBold;
    }

    public void setFontBold(String fontBold) {
        this.fontBold = fontBold;
    }

    public void setIconX(String iconX) {
        this.iconX = iconX;
    }

    public void setIconY(String iconY) {
        this.iconY = iconY;
    }

    public void setIconWidth(String iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(String iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconSpace(String iconSpace) {
        this.iconSpace = iconSpace;
    }

    public String getCornerValue() {
        return cornerValue;
    }

    public void setCornerValue(String cornerValue) {
        this.cornerValue = cornerValue;
    }

    public String getShowType() {
        return showType;
    }

    /**
     * Overwrites any earlier value; null is stored as is.
     */
    public void setShowType(String showType) {
        this.showType = showType;
    }
}
