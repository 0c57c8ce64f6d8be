/*
 * Small Parcelable item holding a checked flag, a text and an index, written to and read from the
 * parcel in that order.
 */
package com.quasavex.assistant.forum.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleArticleInfo implements Parcelable {

    public boolean checked = false;
    public String text;
    public int index;

    /**
     * Defaults are an empty, non-null text and index -1, so an untouched instance can be told
     * apart from one at position 0.
     */
    public SimpleArticleInfo() {
        text = "";
        index = -1;
    }

    public SimpleArticleInfo(Parcel in) {
        // checked travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        checked = in.readByte() != 0;
        text = in.readString();
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(text);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleArticleInfo> CREATOR = new Creator<SimpleArticleInfo>() {
        @Override
        public SimpleArticleInfo createFromParcel(Parcel in) {
            return new SimpleArticleInfo(in);
        }

        @Override
        public SimpleArticleInfo[] newArray(int size) {
            return new SimpleArticleInfo[size];
        }
    };
}
