/*
 * Immutable share payload of four strings that can be passed between components as a Parcelable.
 * The Parcel constructor forwards four reads straight into the main constructor. Java evaluates
 * arguments left to right, so they land as title, content, imgUrl and url, matching writeToParcel.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容
 */
public class ShareEntity implements Parcelable {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public ShareEntity(String title, String content, String imgUrl, String url) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    protected ShareEntity(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns imgUrl under the getImrUrl name.
     */
    public String getImrUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(url);
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
