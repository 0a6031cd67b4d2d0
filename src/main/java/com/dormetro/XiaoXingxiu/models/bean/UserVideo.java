/*
 * Serializable model of a user's video. It holds the same counters, media links and timestamps as
 * the parcelable post model, but has no liked flag and stores its author as a nested UserEntity
 * instead of a User. Java serialization writes every non-transient field, so the nested type must
 * also be Serializable.
 */
package com.dormetro.XiaoXingxiu.models.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the runtime derives one from the class structure, so adding,
 * removing or retyping a field makes previously serialized instances unreadable.
 */
public class UserVideo implements Serializable{

    private int voice;
    private int status;
    private int play;
    private String image;
    private int favorite;
    private String ctime;
    private String ip;
    private int up;
    private int id;
    private String title;
    private int duration;
    private int forward;
    private String share_url;
    private int down;
    private int comment;
    /**
     * Must hold a Serializable type; a non-serializable value here would make serializing the
     * whole video throw NotSerializableException.
     */
    private UserEntity user;
    private String video;
    private String release_time;

    /**
     * Plain setters and getters with no checks; null strings and any int values are stored as
     * given.
     */
    public void setVoice(int voice) {
        this.voice = voice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public int getVoice() {
        return voice;
    }

    public int getStatus() {
        return status;
    }

    public int getPlay() {
        return play;
    }

    public String getImage() {
        return image;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getCtime() {
        return ctime;
    }

    public String getIp() {
        return ip;
    }

    public int getUp() {
        return up;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getForward() {
        return forward;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getDown() {
        return down;
    }

    public int getComment() {
        return comment;
    }

    /**
     * Returns the stored entity itself, so changes made through it show up in this video.
     */
    public UserEntity getUser() {
        return user;
    }

    public String getVideo() {
        return video;
    }

    public String getRelease_time() {
        return release_time;
    }

    /**
     * Static nested class, so it carries no reference to an enclosing UserVideo and serializes on
     * its own; it keeps only the author's id, nickname and photo.
     */
    public static class UserEntity implements Serializable {

        private int id;
        private String nickname;
        private String photo;

        /**
         * As in the outer class, these setters store values unchecked.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
