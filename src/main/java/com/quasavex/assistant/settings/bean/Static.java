package com.quasavex.assistant.settings.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Image URLs of a tab icon when its tab is selected and when it is not.
 */
@Keep
public final class Static {
    @SerializedName("select")
    private String select;
    @SerializedName("unselect")
    private String unselect;

    public final String getSelect() {
        return select;
    }

    public final String getUnselect() {
        return unselect;
    }

    @Override
    public String toString() {
        return "select: " + select + ", unselect: " + unselect;
    }
}
