/*
 * Carries a server user and the details of its sign-in, and can flatten itself into a Parcel.
 * writeToParcel writes the int id and then five strings in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is what Android uses to rebuild a User,
 * one at a time or as an array.
 */
package com.dormetro.XiaoXingxiu.models.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of the app server ({"id","nickname","photo"}) plus the sns account it signed in with.
 * Parcelable because Post writes it into its parcel; Gson stores it in the "user" preference.
 */
public class User implements Parcelable {

    private int id;
    private String nickname;
    private String photo;
    private String snsPlatform;
    private String snsId;
    private String deviceId;

    /**
     * Empty constructor for building a User field by field, apart from the Parcel path.
     */
    public User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSnsPlatform() {
        return snsPlatform;
    }

    public void setSnsPlatform(String snsPlatform) {
        this.snsPlatform = snsPlatform;
    }

    public String getSnsId() {
        return snsId;
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in User(Parcel). A field added in one place but
        // not at the same position in the other shifts every later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.photo);
        dest.writeString(this.snsPlatform);
        dest.writeString(this.snsId);
        dest.writeString(this.deviceId);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A null string written there
     * comes back as null.
     */
    protected User(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.photo = in.readString();
        this.snsPlatform = in.readString();
        this.snsId = in.readString();
        this.deviceId = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel a User, so it must stay public static
     * final and named CREATOR.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
