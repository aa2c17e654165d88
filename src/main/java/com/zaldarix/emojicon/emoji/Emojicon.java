/*
 * Holds one emoji as a drawable id, a char and its text, and implements Parcelable so the object
 * can be written to and rebuilt from a Parcel.
 */
package com.zaldarix.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One emoji of the panel: its drawable, a key char and the text it puts into the input.
 */
public class Emojicon implements Parcelable {

    private int icon;
    private char value;
    private String name;

    public Emojicon(int icon, char value, String name) {
        this.icon = icon;
        this.value = value;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        // The char is written as an int and cast back on read, and createFromParcel must read the
        // fields in the order they are written here.
        dest.writeInt(value);
        dest.writeString(name);
    }

    public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
        @Override
        public Emojicon createFromParcel(Parcel in) {
            return new Emojicon(in.readInt(), (char) in.readInt(), in.readString());
        }

        @Override
        public Emojicon[] newArray(int size) {
            return new Emojicon[size];
        }
    };
}
