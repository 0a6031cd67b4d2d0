/*
 * Plain Serializable bean for one comment, filled field by field through setters. Only the two
 * reply quote setters change their input, mapping null to an empty string. Several fields, such as
 * time, the three account ids and uid, can be set but have no getter in this class.
 */
package com.drararel.www.activity.bean;

import java.io.Serializable;

/**
 * One comment of the detail list (JsonUtils.parseComments). The reply quote fields are never
 * null, since the adapter reads their length.
 */
public class CommentItem implements Serializable {

    /**
     * Fixed stream version: if it changes, instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private String time;
    /**
     * Kept as the text that was parsed, and nothing here converts it to a number.
     */
    private String dingCount;
    private String voiceuri;
    private String voicetime;
    /**
     * Both quotes start as an empty string, so getMpreContent and getMpreName return non-null even
     * on an instance whose setters were never called.
     */
    private String mpreContent = "";
    private String mpreName = "";
    private String profile;
    private String uname;
    private String qqUid;
    private String sinaUid;
    private String qzoneUid;
    private String sex;
    private String uid;
    /**
     * Separate from dingCount: the flag and the count are set independently, and nothing here
     * keeps them in step.
     */
    private boolean ding;
    private boolean ishot;
    private boolean tagIsShow;
    private boolean isnew;
    private int hotNum;
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDingCount() {
        return dingCount;
    }

    public void setDingCount(String dingCount) {
        this.dingCount = dingCount;
    }

    public String getVoiceuri() {
        return voiceuri;
    }

    public void setVoiceuri(String voiceuri) {
        this.voiceuri = voiceuri;
    }

    public String getVoicetime() {
        return voicetime;
    }

    public void setVoicetime(String voicetime) {
        this.voicetime = voicetime;
    }

    public String getMpreContent() {
        return mpreContent;
    }

    public void setMpreContent(String mpreContent) {
        // Null is stored as "" so that the non-null rule of the defaults also holds after a set.
        this.mpreContent = mpreContent == null ? "" : mpreContent;
    }

    public String getMpreName() {
        return mpreName;
    }

    public void setMpreName(String mpreName) {
        this.mpreName = mpreName == null ? "" : mpreName;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setQqUid(String qqUid) {
        this.qqUid = qqUid;
    }

    public void setSinaUid(String sinaUid) {
        this.sinaUid = sinaUid;
    }

    public void setQzoneUid(String qzoneUid) {
        this.qzoneUid = qzoneUid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isDing() {
        return ding;
    }

    public void setDing(boolean ding) {
        this.ding = ding;
    }

    public boolean isIshot() {
        return ishot;
    }

    public void setIshot(boolean ishot) {
        this.ishot = ishot;
    }

    public boolean isTagIsShow() {
        return tagIsShow;
    }

    public void setTagIsShow(boolean tagIsShow) {
        this.tagIsShow = tagIsShow;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    /**
     * -1 would keep the adapter from binding the text and voice; parsed comments stay at 0.
     */
    public int getState() {
        return state;
    }
}
