/*
 * Parcelable bundle of the same settings VideoEditHelper accepts, so they can be passed between
 * Android components.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoEditObj implements Parcelable {

    public String filePath;
    public String soundPath;
    public String srtPath;
    public int videoWidth;
    public int videoHeight;
    public int transpose;
    public String waterPath;

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.soundPath);
        dest.writeString(this.srtPath);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeInt(this.transpose);
        dest.writeString(this.waterPath);
    }

    public VideoEditObj() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: filePath, soundPath, srtPath, width,
     * height, transpose, waterPath. Changing either order alone would read back mixed-up fields.
     */
    protected VideoEditObj(Parcel in) {
        this.filePath = in.readString();
        this.soundPath = in.readString();
        this.srtPath = in.readString();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.transpose = in.readInt();
        this.waterPath = in.readString();
    }

    public static final Parcelable.Creator<VideoEditObj> CREATOR = new Parcelable.Creator<VideoEditObj>() {
        @Override
        public VideoEditObj createFromParcel(Parcel source) {
            return new VideoEditObj(source);
        }

        @Override
        public VideoEditObj[] newArray(int size) {
            return new VideoEditObj[size];
        }
    };
}
