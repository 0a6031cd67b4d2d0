/*
 * Holds fifteen String layout values covering x and y, width and height, border, corner and shadow
 * settings. Each is stored exactly as given with no parsing or checks, so a field never set reads
 * as null and any conversion to numbers happens in the caller.
 */
package com.zaldarel.sdk.bean;

public class TempParam implements Bean {
    /**
     * xType and xValue are separate fields, as are yType and yValue; changing one leaves its
     * partner as it was.
     */
    private String xType;
    private String xValue;
    private String yType;
    private String yValue;
    /**
     * width and height are text, so a caller converting them must handle both null and values that
     * do not parse.
     */
    private String width;
    private String height;
    private String sizeType;
    private String borderShow;
    private String borderSize;
    /**
     * cornerType and cornerValue are stored separately; nothing here keeps them consistent with
     * each other.
     */
    private String cornerType;
    private String cornerValue;
    /**
     * The shadow offsets, opacity and radius are four independent fields, none computed from
     * another.
     */
    private String shadowOffsetx;
    private String shadowOffsety;
    private String shadowOpacity;
    private String shadowRadius;

    /**
     * These accessors put a lower-case x or y straight after get or set, as in getxType and
     * setyValue, so calls must match that spelling.
     */
    public String getxType() {
        return xType;
    }

    public void setxType(String xType) {
        this.xType = xType;
    }

    public String getxValue() {
        return xValue;
    }

    public void setxValue(String xValue) {
        this.xValue = xValue;
    }

    public String getyType() {
        return yType;
    }

    public void setyType(String yType) {
        this.yType = yType;
    }

    public String getyValue() {
        return yValue;
    }

    public void setyValue(String yValue) {
        this.yValue = yValue;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSizeType() {
        return sizeType;
    }

    public void setSizeType(String sizeType) {
        this.sizeType = sizeType;
    }

    public void setBorderShow(String borderShow) {
        this.borderShow = borderShow;
    }

    public void setBorderSize(String borderSize) {
        this.borderSize = borderSize;
    }

    public String getCornerType() {
        return cornerType;
    }

    public void setCornerType(String cornerType) {
        this.cornerType = cornerType;
    }

    public String getCornerValue() {
        return cornerValue;
    }

    public void setCornerValue(String cornerValue) {
        this.cornerValue = cornerValue;
    }

    public String getShadowOffsetx() {
        return shadowOffsetx;
    }

    public void setShadowOffsetx(String shadowOffsetx) {
        this.shadowOffsetx = shadowOffsetx;
    }

    public String getShadowOffsety() {
        return shadowOffsety;
    }

    public void setShadowOffsety(String shadowOffsety) {
        this.shadowOffsety = shadowOffsety;
    }

    public void setShadowOpacity(String shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setShadowRadius(String shadowRadius) {
        this.shadowRadius = shadowRadius;
    }
}
