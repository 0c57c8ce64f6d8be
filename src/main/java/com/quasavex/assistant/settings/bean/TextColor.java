package com.quasavex.assistant.settings.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Tab name colours ("#RRGGBB") when the tab is selected and when it is not; empty keeps the
 * default colour.
 */
@Keep
public final class TextColor {
    @SerializedName("select")
    private final String select;
    @SerializedName("unselect")
    private final String unselect;

    public TextColor(String select, String unselect) {
        this.select = select;
        this.unselect = unselect;
    }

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
