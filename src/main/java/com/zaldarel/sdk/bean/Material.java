/*
 * Holds one material's settings as thirty-one String values plus two MaterialTime objects,
 * materialDay and materialNight, filled through setters. Nothing is parsed, checked or defaulted:
 * fields such as width, fontSize or lineCount stay text. Callers therefore convert them and must
 * expect null for any field that was never set.
 */
package com.zaldarel.sdk.bean;

public class Material implements Bean {
    private String setId;
    private String entryResId;
    private String title;
    private String type;
    private String layIndex;
    /**
     * xtype and xvalue, like ytype and yvalue, are independent fields. A caller updating one pair
     * must set both values, since neither setter touches the other.
     */
    private String xtype;
    private String xvalue;
    private String ytype;
    private String yvalue;
    /**
     * width and height stay text. A value such as "12.5" must be converted by the caller, which
     * must also handle text that does not convert.
     */
    private String width;
    private String height;
    private String sizeType;
    /**
     * Any text is accepted; no color format is checked here.
     */
    private String color;
    private String fontName;
    private String fontSize;
    /**
     * fontBold is text rather than a boolean, so how it reads as on or off is left to the caller.
     */
    private String fontBold;
    private String fontAlign;
    private String lineCount;
    /**
     * The two shadow offsets are separate fields, each set and read on its own.
     */
    private String shadowOffsetx;
    private String shadowOffsety;
    private String checkRes;
    /**
     * The click fields are set one by one; nothing here keeps them consistent with each other.
     */
    private String clickEvent;
    private String clickType;
    private String clickRes;
    private String clickLog;
    /**
     * xpoint and ypoint are separate from xvalue and yvalue, so setting one pair leaves the other
     * unchanged.
     */
    private String xpoint;
    private String ypoint;
    private String defText;
    private String fitType;
    private String defaultName;
    private String subentrytype;
    /**
     * materialDay and materialNight can point to the same MaterialTime if one object is passed to
     * both setters; edits made through either then show in both.
     */
    private MaterialTime materialDay;
    private MaterialTime materialNight;

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setEntryResId(String entryResId) {
        this.entryResId = entryResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLayIndex(String layIndex) {
        this.layIndex = layIndex;
    }

    public String getXtype() {
        return xtype;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }

    public String getXvalue() {
        return xvalue;
    }

    public void setXvalue(String xvalue) {
        this.xvalue = xvalue;
    }

    public String getYtype() {
        return ytype;
    }

    public void setYtype(String ytype) {
        this.ytype = ytype;
    }

    public String getYvalue() {
        return yvalue;
    }

    public void setYvalue(String yvalue) {
        this.yvalue = yvalue;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public void setFontAlign(String fontAlign) {
        this.fontAlign = fontAlign;
    }

    public String getLineCount() {
        return lineCount;
    }

    public void setLineCount(String lineCount) {
        this.lineCount = lineCount;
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

    public void setCheckRes(String checkRes) {
        this.checkRes = checkRes;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setClickRes(String clickRes) {
        this.clickRes = clickRes;
    }

    public void setClickLog(String clickLog) {
        this.clickLog = clickLog;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    public String getDefText() {
        return defText;
    }

    public void setDefText(String defText) {
        this.defText = defText;
    }

    public String getFitType() {
        return fitType;
    }

    public void setFitType(String fitType) {
        this.fitType = fitType;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getSubentrytype() {
        return subentrytype;
    }

    /**
     * Overwrites any earlier value; passing null clears it.
     */
    public void setSubentrytype(String subentrytype) {
        this.subentrytype = subentrytype;
    }

    /**
     * Returns the stored reference, not a copy, so changes to it change this material.
     */
    public MaterialTime getMaterialDay() {
        return materialDay;
    }

    public void setMaterialDay(MaterialTime materialDay) {
        this.materialDay = materialDay;
    }

    /**
     * Returns null until setMaterialNight runs, so a caller choosing between day and night must
     * handle a missing one.
     */
    public MaterialTime getMaterialNight() {
        return materialNight;
    }

    public void setMaterialNight(MaterialTime materialNight) {
        this.materialNight = materialNight;
    }
}
