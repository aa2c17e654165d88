/*
 * Update-check result from the server, parcelable so it can be handed to another screen.
 * needUpdate and force travel as one byte each, 1 for true and 0 for false. Reading treats any
 * non-zero byte as true.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息
 */
public class UpdateFileEntity implements Parcelable {
    private int newVersionCode;
    private boolean needUpdate;
    private boolean force;
    private String url;
    private String descr;

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }

    public String getDescr() {
        return descr;
    }

    public UpdateFileEntity() {
    }

    /**
     * The order must mirror writeToParcel: int, byte, byte, string, string.
     */
    protected UpdateFileEntity(Parcel in) {
        newVersionCode = in.readInt();
        needUpdate = in.readByte() != 0;
        force = in.readByte() != 0;
        url = in.readString();
        descr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newVersionCode);
        dest.writeByte((byte) (needUpdate ? 1 : 0));
        dest.writeByte((byte) (force ? 1 : 0));
        dest.writeString(url);
        dest.writeString(descr);
    }

    public static final Creator<UpdateFileEntity> CREATOR = new Creator<UpdateFileEntity>() {
        @Override
        public UpdateFileEntity createFromParcel(Parcel source) {
            return new UpdateFileEntity(source);
        }

        @Override
        public UpdateFileEntity[] newArray(int size) {
            return new UpdateFileEntity[size];
        }
    };
}
