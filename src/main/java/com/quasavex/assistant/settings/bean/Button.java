package com.quasavex.assistant.settings.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One bottom tab button of the theme: which tab ("home", "forum", "store", "friend", "mine") and
 * its icon resources.
 */
@Keep
public final class Button {
    @SerializedName("buttonType")
    private String buttonType;
    @SerializedName("iconResource")
    private IconResource iconResource;

    public final String getButtonType() {
        return buttonType;
    }

    public final IconResource getIconResource() {
        return iconResource;
    }

    @Override
    public String toString() {
        return "buttonType: " + buttonType + ", iconResource: " + iconResource;
    }
}
