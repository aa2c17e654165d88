/*
 * Immutable value object carrying the texts and image resource for an operation result screen. It
 * is Parcelable so it can travel in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must use the same field order: title, imageRes, resultText, resubmitText, backText.
 */
package com.branolia.android.ui.base.operatorresult;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 操作结果页的内容：标题、图片、结果文字、重新提交与返回按钮文字
 */
public class OperatorResultEntity implements Parcelable {
    private final String title;
    private final int imageRes;
    private final String resultText;
    private final String resubmitText;
    private final String backText;

    public OperatorResultEntity(String title, int imageRes, String resultText, String resubmitText, String backText) {
        this.title = title;
        this.imageRes = imageRes;
        this.resultText = resultText;
        this.resubmitText = resubmitText;
        this.backText = backText;
    }

    protected OperatorResultEntity(Parcel in) {
        // Reads the fields back in exactly the order writeToParcel writes them. Adding or
        // reordering a field in one place and not the other shifts every later value.
        this(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString());
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getResultText() {
        return resultText;
    }

    public String getResubmitText() {
        return resubmitText;
    }

    public String getBackText() {
        return backText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(imageRes);
        dest.writeString(resultText);
        dest.writeString(resubmitText);
        dest.writeString(backText);
    }

    /**
     * Android looks up this field by the name CREATOR when unparceling, so it must stay public
     * static final.
     */
    public static final Creator<OperatorResultEntity> CREATOR = new Creator<OperatorResultEntity>() {
        @Override
        public OperatorResultEntity createFromParcel(Parcel source) {
            return new OperatorResultEntity(source);
        }

        @Override
        public OperatorResultEntity[] newArray(int size) {
            return new OperatorResultEntity[size];
        }
    };
}
