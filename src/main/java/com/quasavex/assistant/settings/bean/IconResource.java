package com.quasavex.assistant.settings.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A theme button's icon, by icon type: a Lottie URL, a static select/unselect image pair, or
 * frame image URLs.
 */
@Keep
public final class IconResource {
    @SerializedName("lottie")
    private String lottie;
    @SerializedName("static")
    private Static staticImage;
    @SerializedName("frame")
    private List<String> frame;

    public final String getLottie() {
        return lottie;
    }

    public final Static getStatic() {
        return staticImage;
    }

    public final List<String> getFrame() {
        return frame;
    }

    @Override
    public String toString() {
        return "lottie: " + lottie + ", static: " + staticImage + ", frame: " + frame;
    }
}
