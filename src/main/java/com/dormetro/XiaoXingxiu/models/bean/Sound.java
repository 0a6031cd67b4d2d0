/*
 * Parcelable model of a sound clip: remote links to its audio and subtitle files, local paths for
 * their copies, metadata, and two UI state flags for playing and loading. The parcel stream
 * carries every data field plus the playing flag, but not the loading flag. A clip rebuilt from a
 * parcel therefore always starts with isLoading false.
 */
package com.dormetro.XiaoXingxiu.models.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sound implements Parcelable {

    /**
     * UI state, not server data; it is package-private, so same-package code can read it directly.
     */
    boolean isPlay = false;//是否播放中
    /**
     * Not written to the parcel; this false initializer is what an unparcelled Sound gets.
     */
    boolean isLoading = false;//是否加载中

    private int id;
    private String author;
    private int duration;
    private String title;
    private int category;
    private String voice;
    private int status;
    private String description;
    private String image;
    private String srt;
    private String ctime;
    private String from_uri;
    /**
     * Local counterparts of voice and srt, set only through their own setters and carried in the
     * parcel right after from_uri.
     */
    private String localVoice;
    private String localSrt;

    public String getLocalSrt() {
        return localSrt;
    }

    public void setLocalSrt(String localSrt) {
        this.localSrt = localSrt;
    }

    public String getLocalVoice() {
        return localVoice;
    }

    public void setLocalVoice(String localVoice) {
        this.localVoice = localVoice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSrt(String srt) {
        this.srt = srt;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setFrom_uri(String from_uri) {
        this.from_uri = from_uri;
    }

    public int getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public int getCategory() {
        return category;
    }

    public String getVoice() {
        return voice;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getSrt() {
        return srt;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFrom_uri() {
        return from_uri;
    }

    /**
     * Empty constructor for filling a sound through the setters.
     */
    public Sound() {
    }

    /**
     * Field initializers run before this body, so isLoading stays false, and isPlay is then
     * overwritten from the final byte.
     */
    protected Sound(Parcel in) {
        this.id = in.readInt();
        this.author = in.readString();
        this.duration = in.readInt();
        this.title = in.readString();
        this.category = in.readInt();
        this.voice = in.readString();
        this.status = in.readInt();
        this.description = in.readString();
        this.image = in.readString();
        this.srt = in.readString();
        this.ctime = in.readString();
        this.from_uri = in.readString();
        this.localVoice = in.readString();
        this.localSrt = in.readString();
        // Reads the byte that writeToParcel writes last; any non-zero value means playing.
        this.isPlay = in.readByte() != 0;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public String toString() {
        // Lists every data field, including the local paths, but neither the playing nor the
        // loading flag.
        return "Sound{" +
                "id=" + id +
                ", author='" + author + '\'' +
                ", duration=" + duration +
                ", title='" + title + '\'' +
                ", category=" + category +
                ", voice='" + voice + '\'' +
                ", status=" + status +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", srt='" + srt + '\'' +
                ", ctime='" + ctime + '\'' +
                ", from_uri='" + from_uri + '\'' +
                ", localVoice='" + localVoice + '\'' +
                ", localSrt='" + localSrt + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format shared with the Parcel constructor: id, author, duration,
        // title, category, voice, status, description, image, srt, ctime, from_uri, localVoice,
        // localSrt, then the playing byte. Changing one side without the other shifts every later
        // read.
        dest.writeInt(this.id);
        dest.writeString(this.author);
        dest.writeInt(this.duration);
        dest.writeString(this.title);
        dest.writeInt(this.category);
        dest.writeString(this.voice);
        dest.writeInt(this.status);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.srt);
        dest.writeString(this.ctime);
        dest.writeString(this.from_uri);
        dest.writeString(this.localVoice);
        dest.writeString(this.localSrt);
        dest.writeByte(isPlay ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the fields in write order.
            return new Sound(source);
        }

        @Override
        public Sound[] newArray(int size) {
            // Returns a null-filled array of the requested size.
            return new Sound[size];
        }
    };
}
