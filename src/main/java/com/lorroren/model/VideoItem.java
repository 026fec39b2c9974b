/*
 * Holds one video's image URL, id, title, YouTube URL and subtitle, and carries them across
 * intents as a Parcelable. writeToParcel and the Parcel constructor must handle the five strings
 * in the same order, since a Parcel stores values by position only. CREATOR is what rebuilds
 * items, for example in getParcelableArrayListExtra.
 */
package com.lorroren.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoItem implements Parcelable {

    private String imageUrl;
    private String videoId;
    private String titleName;
    private String youtubeUrl;
    private String subTitle;

    public VideoItem() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. A field written as null comes back
     * as null.
     */
    protected VideoItem(Parcel in) {
        imageUrl = in.readString();
        videoId = in.readString();
        titleName = in.readString();
        youtubeUrl = in.readString();
        subTitle = in.readString();
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(videoId);
        dest.writeString(titleName);
        dest.writeString(youtubeUrl);
        dest.writeString(subTitle);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * youtubeUrl has no getter, but it still travels through the parcel with the other fields.
     */
    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
