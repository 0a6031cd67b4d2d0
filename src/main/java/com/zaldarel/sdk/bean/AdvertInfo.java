/*
 * Holds one parsed ad-position response, filled field by field by ElvesInfoParser. Sub-positions
 * nest as further AdvertInfo objects in elvess, and resources sit in ress keyed by their JSON
 * member names. playOrder, subId and titleTypes keep the order given in the response. Getters
 * return the stored objects themselves, so changes made through them change this record.
 */
package com.zaldarel.sdk.bean;

import java.util.List;
import java.util.Map;

public class AdvertInfo implements Bean {
    /**
     * Field names differ from the JSON keys: seatId comes from "posID", corpId from "corpID",
     * titleId from "posType" and maxId from "maxResID".
     */
    private String seatId;
    private String corpId;
    private String titleId;
    private String maxId;
    private String downWarn;
    private OnlineParam online;
    private TitleParam title;
    private EntrySet entry;
    /**
     * Keyed by the member names of "subEntryData". Each value is parsed recursively from the
     * nested data text of that entry.
     */
    private Map<String, AdvertInfo> elvess;
    /**
     * Keyed by the member names of "adResList", with one ElvesRes per member.
     */
    private Map<String, ElvesRes> ress;

    private List<ElvesRes> thirdResList;
    /**
     * Never null after ElvesInfoParser runs. An absent or empty "adResPlay" gives an empty list.
     */
    private List<String> playOrder;
    private List<TitleType> titleTypes;

    /**
     * Comes from the comma-separated "subEntryList" text, so "4,9" becomes ["4","9"], held in a
     * fixed-size list.
     */
    private List<String> subId;
    /**
     * Always set by the parser, even when "prepareRes" is absent.
     */
    private PreDown down;

    /**
     * Filled from "typeParamsDay" and "typeParamsNight". Each stays null when ParseUtil.isStr
     * rejects its key.
     */
    private TitleTime titleDay;
    private TitleTime titleNight;
    
    public List<ElvesRes> getThirdResList() {
		return thirdResList;
	}

	public void setThirdResList(List<ElvesRes> thirdResList) {
		this.thirdResList = thirdResList;
	}

	public String getDownWarn() {
        return downWarn;
    }

    public void setDownWarn(String downWarn) {
        this.downWarn = downWarn;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public OnlineParam getOnline() {
        return online;
    }

    public void setOnline(OnlineParam online) {
        this.online = online;
    }

    public TitleParam getTitle() {
        return title;
    }

    public void setTitle(TitleParam title) {
        this.title = title;
    }

    public TitleTime getTitleDay() {
        return titleDay;
    }

    public void setTitleDay(TitleTime titleDay) {
        this.titleDay = titleDay;
    }

    public TitleTime getTitleNight() {
        return titleNight;
    }

    public void setTitleNight(TitleTime titleNight) {
        this.titleNight = titleNight;
    }

    public EntrySet getEntry() {
        return entry;
    }

    public void setEntry(EntrySet entry) {
        this.entry = entry;
    }

    public List<TitleType> getTitleTypes() {
        return titleTypes;
    }

    public void setTitleTypes(List<TitleType> titleTypes) {
        this.titleTypes = titleTypes;
    }

    public Map<String, AdvertInfo> getElvess() {
        return elvess;
    }

    public void setElvess(Map<String, AdvertInfo> elvess) {
        this.elvess = elvess;
    }

    public List<String> getSubId() {
        return subId;
    }

    public void setSubId(List<String> subId) {
        this.subId = subId;
    }

    public Map<String, ElvesRes> getRess() {
        return ress;
    }

    public void setRess(Map<String, ElvesRes> ress) {
        this.ress = ress;
    }

    public PreDown getDown() {
        return down;
    }

    public void setDown(PreDown down) {
        this.down = down;
    }

    public List<String> getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(List<String> playOrder) {
        this.playOrder = playOrder;
    }
}
