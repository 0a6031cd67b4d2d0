/*
 * Parcelable model of a posted video with its counters, media links, author and a local liked
 * flag, so a post can be passed between Android components. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order. CREATOR is what the framework
 * uses to rebuild instances from that stream.
 */
package com.dormetro.XiaoXingxiu.models.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Post implements Parcelable {

    private int voice;
    private int status;
    private int play;
    private String image;
    private int favorite;
    private String ctime;
    private String ip;
    /**
     * This int is kept separate from the isUp flag: getUp and setUp handle this number, while
     * isUp() and setIsUp handle the boolean.
     */
    private int up;
    private int id;
    private int duration;
    private String title;
    private int forward;
    private String share_url;
    private int down;
    private int comment;
    private User user;
    private String video;
    private String release_time;
    //是否点赞
    private boolean isUp;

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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setUser(User user) {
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

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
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

    public User getUser() {
        return user;
    }

    public String getVideo() {
        return video;
    }

    public String getRelease_time() {
        return release_time;
    }

    public boolean isUp() {
        return isUp;
    }

    /**
     * Named setIsUp because setUp already takes the int count.
     */
    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    /**
     * Empty constructor for code that fills the post through the setters.
     */
    public Post() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; any field added, removed or reordered must change
        // the Parcel constructor identically, or every later value is read into the wrong field.
        dest.writeInt(this.voice);
        dest.writeInt(this.status);
        dest.writeInt(this.play);
        dest.writeString(this.image);
        dest.writeInt(this.favorite);
        dest.writeString(this.ctime);
        dest.writeString(this.ip);
        dest.writeInt(this.up);
        dest.writeInt(this.id);
        dest.writeInt(this.duration);
        dest.writeString(this.title);
        dest.writeInt(this.forward);
        dest.writeString(this.share_url);
        dest.writeInt(this.down);
        dest.writeInt(this.comment);
        // Nests the author as a parcelable with no flags; a null user is written as null and reads
        // back as null.
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.video);
        dest.writeString(this.release_time);
        // The flag travels as one byte, 1 for true and 0 for false.
        dest.writeByte(isUp ? (byte) 1 : (byte) 0);
    }

    protected Post(Parcel in) {
        this.voice = in.readInt();
        this.status = in.readInt();
        this.play = in.readInt();
        this.image = in.readString();
        this.favorite = in.readInt();
        this.ctime = in.readString();
        this.ip = in.readString();
        this.up = in.readInt();
        this.id = in.readInt();
        this.duration = in.readInt();
        this.title = in.readString();
        this.forward = in.readInt();
        this.share_url = in.readString();
        this.down = in.readInt();
        this.comment = in.readInt();
        // Uses User's class loader so the nested parcelable's class can be found when
        // unparcelling.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.video = in.readString();
        this.release_time = in.readString();
        // Any non-zero byte reads back as true.
        isUp = in.readByte() != 0;
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the fields in write order.
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            // Returns a null-filled array of the requested size, as the Parcelable contract
            // requires.
            return new Post[size];
        }
    };
}
