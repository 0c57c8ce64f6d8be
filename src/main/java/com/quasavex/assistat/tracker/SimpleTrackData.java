package com.quasavex.assistat.tracker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a page was opened from, handed to the web page it opens (route extra
 * "key_simple_track_data") so that its events name their source.
 */
public class SimpleTrackData implements Parcelable {
    public String category;
    public String pageSource;
    public String eventSource;
    public String botId;
    // the category it came from and the category and tab it opens, for the page's enter/stay events
    public String fromCategory;
    public String currentCategory;
    public String currentTab;

    public SimpleTrackData() {
    }

    protected SimpleTrackData(Parcel in) {
        category = in.readString();
        pageSource = in.readString();
        eventSource = in.readString();
        botId = in.readString();
        fromCategory = in.readString();
        currentCategory = in.readString();
        currentTab = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(pageSource);
        dest.writeString(eventSource);
        dest.writeString(botId);
        dest.writeString(fromCategory);
        dest.writeString(currentCategory);
        dest.writeString(currentTab);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleTrackData> CREATOR = new Creator<SimpleTrackData>() {
        @Override
        public SimpleTrackData createFromParcel(Parcel in) {
            return new SimpleTrackData(in);
        }

        @Override
        public SimpleTrackData[] newArray(int size) {
            return new SimpleTrackData[size];
        }
    };
}
