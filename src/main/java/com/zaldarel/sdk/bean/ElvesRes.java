/*
 * Holds one ad resource, built by ResParser for each member of "adResList" in ElvesInfoParser.
 * Every value, including the times fields and flag-like fields such as isGif and checkNew, is kept
 * as a String, so callers convert and null-check values themselves. Accessors store and return
 * values as given, with no defaults or checks. toString prints every field on one line.
 */
package com.zaldarel.sdk.bean;

import java.util.List;
import java.util.Map;

/**
 * Implements Bean, like AdvertInfo.
 */
public class ElvesRes implements Bean {
    private String elvesId;
    private String title;
    private String desc;
    private String pic;
    private String html;
    private String home;
    private String isGif;
    /**
     * Extra key/value pairs. toString prints this map in the Map's own format, without the single
     * quotes used for string fields.
     */
    private Map<String, String> other;
    private String btnName;
    private String gpsLevel;
    private String header;
    private String destType;
    private String destAddr;
    private String checkNew;
    /**
     * Printed through List.toString, so each Votes entry appears in its own toString form.
     */
    private List<Votes> votes;
    private String interActive;
    private String tempId;
    private String showType;
    /**
     * The times fields are Strings, not numbers. A value such as "12" must be parsed by the
     * reader, and null or non-numeric text is left for the caller to handle.
     */
    private String timesLove;
    private String timesHate;
    private String timesComment;
    private String timesForward;
    private String timesHome;
    private String timesVote;
    private String timesDown;
    
    /**
     * Kept apart from destAddr and stored without any check of their form.
     */
    private String thirdReportUrl;
    private String thirdClickUrl;
    //GDT字段
    private String gdt_targetid;
    private String gdt_crt_type;
    /**
     * Like the other fields, the three gdt_ values keep their underscore names in the accessors,
     * for example getGdt_targetid.
     */
    private String gdt_act_type;

    public String getThirdReportUrl() {
		return thirdReportUrl;
	}

	public void setThirdReportUrl(String thirdReportUrl) {
		this.thirdReportUrl = thirdReportUrl;
	}

	public String getThirdClickUrl() {
		return thirdClickUrl;
	}

	public void setThirdClickUrl(String thirdClickUrl) {
		this.thirdClickUrl = thirdClickUrl;
	}

	public String getElvesId() {
        return elvesId;
    }

    public void setElvesId(String elvesId) {
        this.elvesId = elvesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getIsGif() {
        return isGif;
    }

    public void setIsGif(String isGif) {
        this.isGif = isGif;
    }

    public Map<String, String> getOther() {
        return other;
    }

    public void setOther(Map<String, String> other) {
        this.other = other;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getGpsLevel() {
        return gpsLevel;
    }

    public void setGpsLevel(String gpsLevel) {
        this.gpsLevel = gpsLevel;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getCheckNew() {
        return checkNew;
    }

    public void setCheckNew(String checkNew) {
        this.checkNew = checkNew;
    }

    public List<Votes> getVotes() {
        return votes;
    }

    public void setVotes(List<Votes> votes) {
        this.votes = votes;
    }

    public String getInterActive() {
        return interActive;
    }

    public void setInterActive(String interActive) {
        this.interActive = interActive;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getTimesLove() {
        return timesLove;
    }

    public void setTimesLove(String timesLove) {
        this.timesLove = timesLove;
    }

    public String getTimesHate() {
        return timesHate;
    }

    public void setTimesHate(String timesHate) {
        this.timesHate = timesHate;
    }

    public String getTimesComment() {
        return timesComment;
    }

    public void setTimesComment(String timesComment) {
        this.timesComment = timesComment;
    }

    public String getTimesForward() {
        return timesForward;
    }

    public void setTimesForward(String timesForward) {
        this.timesForward = timesForward;
    }

    public String getTimesHome() {
        return timesHome;
    }

    public void setTimesHome(String timesHome) {
        this.timesHome = timesHome;
    }

    public String getTimesVote() {
        return timesVote;
    }

    public void setTimesVote(String timesVote) {
        this.timesVote = timesVote;
    }

    public String getTimesDown() {
        return timesDown;
    }

    public void setTimesDown(String timesDown) {
        this.timesDown = timesDown;
    }

	public String getGdt_targetid() {
		return gdt_targetid;
	}

	public void setGdt_targetid(String gdt_targetid) {
		this.gdt_targetid = gdt_targetid;
	}

	public String getGdt_crt_type() {
		return gdt_crt_type;
	}

	public void setGdt_crt_type(String gdt_crt_type) {
		this.gdt_crt_type = gdt_crt_type;
	}

	public String getGdt_act_type() {
		return gdt_act_type;
	}

	public void setGdt_act_type(String gdt_act_type) {
		this.gdt_act_type = gdt_act_type;
	}

	@Override
	public String toString() {
		// String fields print inside single quotes, so a null shows as 'null' and an empty value
		// as ''. For elvesId "8" and title "Sale", the text starts ElvesRes{elvesId='8',
		// title='Sale', and ends with the gdt_act_type field and a closing brace.
		return "ElvesRes{elvesId='" + elvesId + "', title='" + title + "', desc='"
				+ desc + "', pic='" + pic + "', html='" + html + "', home='" + home
				+ "', isGif='" + isGif + "', other=" + other + ", btnName='"
				+ btnName + "', gpsLevel='" + gpsLevel + "', header='" + header
				+ "', destType='" + destType + "', destAddr='" + destAddr
				+ "', checkNew='" + checkNew + "', votes=" + votes
				+ ", interActive='" + interActive + "', tempId='" + tempId
				+ "', showType='" + showType + "', timesLove='" + timesLove
				+ "', timesHate='" + timesHate + "', timesComment='" + timesComment
				+ "', timesForward='" + timesForward + "', timesHome='" + timesHome
				+ "', timesVote='" + timesVote + "', timesDown='" + timesDown
				+ "', thirdReportUrl='" + thirdReportUrl + "', thirdClickUrl='"
				+ thirdClickUrl + "', gdt_targetid='" + gdt_targetid
				+ "', gdt_crt_type='" + gdt_crt_type + "', gdt_act_type='"
				+ gdt_act_type + "'}";
	}

	
}
