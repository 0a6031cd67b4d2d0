/*
 * Serializable bean for one feed post, filled through setters and read by the post views;
 * PostVideoView, for instance, reads videouri, videotime, playcount, width and height. It nests
 * other Serializable beans (two comments, a rich-text part, a list of themes and a whole second
 * post in original_topic), so serializing one item writes that whole graph. equals and hashCode
 * look only at wid, which keeps the two in agreement for hash-based collections.
 */
package com.drararel.www.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post of the feed as JsonUtils parses it. It travels to the detail screen as a Serializable
 * extra, and two items are the same post when their wid matches (load-more de-duplication).
 */
public class ListItemObject implements Serializable {

    /**
     * Fixed stream version: if it changes, streams written under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The post's identity: equals and hashCode use this field alone, so two items with an equal
     * wid count as one post whatever their other fields hold.
     */
    private String wid;
    private String mid;
    private String content;
    private String imgUrl;
    private String cnd_img;
    private String gifFistFrame;
    private String addtime;
    private String passtime;
    private String name;
    private String type;
    private String repost;
    private String comment;
    private String weixin_url;
    private String is_gif;
    private String profile;
    private String voicetime;
    private String voicelength;
    /**
     * Compared as a string, when PostVideoView binds, with the URL BDJGlobalConfig records as
     * playing and with the player cell's URL.
     */
    private String videouri;
    /**
     * Length in whole seconds as text. PostVideoView parses it and falls back to 0 when it is null
     * or not a number.
     */
    private String videotime;
    private String length;
    private String playcount;
    private String playfcount;
    private String noVoiceCmt;
    private String theme_name;
    private String theme_id_set;
    private String theme_type_set;
    private String theme_name_set;
    private String sina_v;
    private String jie_v;
    private String flag;
    private String cai_flag;
    private String cmdShowTime;
    private String werbo;
    private String uid;
    private String voiceUri;
    /**
     * Width and height size the video container in PostVideoView through ViewLayoutParamsTool;
     * when unset, they stay 0.
     */
    private int width;
    private int height;
    private int favorite;
    private int love;
    private int cai;
    private int theme_id;
    private int theme_type;
    private MyCommentInfo hotcmt;
    private MyCommentInfo precmt;
    private RichObject richObject;
    /**
     * Same type as the enclosing post, so serialization recurses into it. It can be set, but this
     * class has no getter for it.
     */
    private ListItemObject original_topic;
    /**
     * This class never assigns themes, so getThemes returns null on an instance built through its
     * setters. A list that is assigned must itself be Serializable at runtime for the item to
     * serialize.
     */
    private List<Themes> themes;
    /**
     * Also never assigned in this class, so getIsDraftBean returns false on setter-built items.
     */
    private boolean isDraftBean;

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCnd_img() {
        return cnd_img;
    }

    public void setCnd_img(String cnd_img) {
        this.cnd_img = cnd_img;
    }

    public String getGifFistFrame() {
        return gifFistFrame;
    }

    public void setGifFistFrame(String gifFistFrame) {
        this.gifFistFrame = gifFistFrame;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPasstime() {
        return passtime;
    }

    public void setPasstime(String passtime) {
        this.passtime = passtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRepost() {
        return repost;
    }

    public void setRepost(String repost) {
        this.repost = repost;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getWeixin_url() {
        return weixin_url;
    }

    public void setWeixin_url(String weixin_url) {
        this.weixin_url = weixin_url;
    }

    public String getIs_gif() {
        return is_gif;
    }

    public void setIs_gif(String is_gif) {
        this.is_gif = is_gif;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getVoicetime() {
        return voicetime;
    }

    public void setVoicetime(String voicetime) {
        this.voicetime = voicetime;
    }

    public void setVoicelength(String voicelength) {
        this.voicelength = voicelength;
    }

    public String getVideouri() {
        return videouri;
    }

    public void setVideouri(String videouri) {
        this.videouri = videouri;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public void setPlayfcount(String playfcount) {
        this.playfcount = playfcount;
    }

    public void setNoVoiceCmt(String noVoiceCmt) {
        this.noVoiceCmt = noVoiceCmt;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getTheme_id_set() {
        return theme_id_set;
    }

    public void setTheme_id_set(String theme_id_set) {
        this.theme_id_set = theme_id_set;
    }

    public String getTheme_type_set() {
        return theme_type_set;
    }

    public void setTheme_type_set(String theme_type_set) {
        this.theme_type_set = theme_type_set;
    }

    public String getTheme_name_set() {
        return theme_name_set;
    }

    public void setTheme_name_set(String theme_name_set) {
        this.theme_name_set = theme_name_set;
    }

    public String getSina_v() {
        return sina_v;
    }

    public void setSina_v(String sina_v) {
        this.sina_v = sina_v;
    }

    public String getJie_v() {
        return jie_v;
    }

    public void setJie_v(String jie_v) {
        this.jie_v = jie_v;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCai_flag() {
        return cai_flag;
    }

    public void setCai_flag(String cai_flag) {
        this.cai_flag = cai_flag;
    }

    public void setCmdShowTime(String cmdShowTime) {
        this.cmdShowTime = cmdShowTime;
    }

    public void setWerbo(String werbo) {
        this.werbo = werbo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoiceUri(String voiceUri) {
        this.voiceUri = voiceUri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public int getCai() {
        return cai;
    }

    public void setCai(int cai) {
        this.cai = cai;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    public int getTheme_type() {
        return theme_type;
    }

    public void setTheme_type(int theme_type) {
        this.theme_type = theme_type;
    }

    public MyCommentInfo getHotcmt() {
        return hotcmt;
    }

    public void setHotcmt(MyCommentInfo hotcmt) {
        this.hotcmt = hotcmt;
    }

    public MyCommentInfo getPrecmt() {
        return precmt;
    }

    public void setPrecmt(MyCommentInfo precmt) {
        this.precmt = precmt;
    }

    public RichObject getRichObject() {
        return richObject;
    }

    public void setRichObject(RichObject richObject) {
        this.richObject = richObject;
    }

    public void setOriginal_topic(ListItemObject original_topic) {
        this.original_topic = original_topic;
    }

    public List<Themes> getThemes() {
        return themes;
    }

    public boolean getIsDraftBean() {
        return isDraftBean;
    }

    @Override
    public boolean equals(Object o) {
        // Same-instance shortcut before the field comparison.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // subclasses of ListItemObject pass this test.
        if (!(o instanceof ListItemObject)) {
            return false;
        }
        String otherWid = ((ListItemObject) o).wid;
        // A null wid equals only another null wid. For example, two items that both have wid "31",
        // one with text and one without, are equal, so a contains check during load-more treats
        // the second as a duplicate.
        return wid == null ? otherWid == null : wid.equals(otherWid);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null wid, matching equals, which makes all items without a wid equal and
        // gives them the same hash.
        return wid == null ? 0 : wid.hashCode();
    }
}
