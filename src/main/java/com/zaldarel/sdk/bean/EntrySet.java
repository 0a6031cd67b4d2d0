/*
 * Groups one entry's settings: nine String values, an EntryParam, a PlayParam, and two maps keyed
 * by String to TempSet and Templet objects. Values are stored as given without parsing, and the
 * maps and nested objects are held by reference, not copied.
 */
package com.zaldarel.sdk.bean;

import java.util.Map;

public class EntrySet implements Bean {
    private String entryName;
    private String playMode;
    private String animeType;
    private String wheelTime;
    private String changeMode;
    private String parentType;
    private String showMode;
    private String downType;
    private String showInterval;
    /**
     * Nested objects are kept as references, so changing an EntryParam after setting it changes
     * what this entry holds.
     */
    private EntryParam entryParam;
    private PlayParam playParam;
    /**
     * The map passed to setTempSets is the same one getTempSets returns, so changes made through
     * either reference show in both.
     */
    private Map<String, TempSet> tempSets;
    /**
     * Like tempSets, this map is shared with the caller; a null map stays null, and getTemplets
     * then returns null.
     */
    private Map<String, Templet> templets;

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public void setAnimeType(String animeType) {
        this.animeType = animeType;
    }

    public void setWheelTime(String wheelTime) {
        this.wheelTime = wheelTime;
    }

    public String getChangeMode() {
        return changeMode;
    }

    public void setChangeMode(String changeMode) {
        this.changeMode = changeMode;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    public String getDownType() {
        return downType;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public void setShowInterval(String showInterval) {
        this.showInterval = showInterval;
    }

    public void setEntryParam(EntryParam entryParam) {
        this.entryParam = entryParam;
    }

    public void setPlayParam(PlayParam playParam) {
        this.playParam = playParam;
    }

    public Map<String, TempSet> getTempSets() {
        return tempSets;
    }

    public void setTempSets(Map<String, TempSet> tempSets) {
        this.tempSets = tempSets;
    }

    public Map<String, Templet> getTemplets() {
        return templets;
    }

    public void setTemplets(Map<String, Templet> templets) {
        this.templets = templets;
    }
}
