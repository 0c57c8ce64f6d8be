/*
 * Holds the bottom navigation theme settings that Gson fills from the JSON keys buttons, iconType,
 * isApplyTheme and textColor, exposing them through plain getters and setters. The settings
 * library gets a default instance through create(), which is just a new object carrying the field
 * initialisers.
 */
package com.quasavex.assistant.settings.bean;

import androidx.annotation.Keep;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * 底部Tab导航的Theme配置
 *
 */
@Keep
public final class BottomNavThemeConfig implements IDefaultValueProvider<BottomNavThemeConfig> {
    @SerializedName("buttons")
    private List<Button> buttons = EmptyList.INSTANCE;
    @SerializedName("iconType")
    private String iconType = "";
    @SerializedName("isApplyTheme")
    private Boolean isApplyTheme = false;
    /**
     * Unlike the other fields this one has no initialiser, so it stays null when the JSON omits
     * textColor and on a default instance.
     */
    @SerializedName("textColor")
    private TextColor textColor;

    /**
     * Each call returns a fresh object, so callers never share one default instance.
     */
    @Override
    public BottomNavThemeConfig create() {
        return new BottomNavThemeConfig();
    }

    public final List<Button> getButtons() {
        return buttons;
    }

    public final void setButtons(final List<Button> buttons) {
        this.buttons = buttons;
    }

    public final String getIconType() {
        return iconType;
    }

    public final void setIconType(final String iconType) {
        this.iconType = iconType;
    }

    public final Boolean isApplyTheme() {
        return isApplyTheme;
    }

    public final void setApplyTheme(final Boolean isApplyTheme) {
        this.isApplyTheme = isApplyTheme;
    }

    public final TextColor getTextColor() {
        return textColor;
    }

    public final void setTextColor(final TextColor textColor) {
        this.textColor = textColor;
    }

    @Override
    public String toString() {
        return "buttons: " + buttons + ", iconType:" + iconType + ", isApplyTheme " + isApplyTheme + ", textColor " + textColor;
    }
}
