package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.bytedance.mediachooser.MediaChooser;

/**
 * The round background the preview's check mark grows from, in the chooser's theme colour.
 */
public final class CheckboxAnimBg {
    public static final CheckboxAnimBg INSTANCE = new CheckboxAnimBg();

    private CheckboxAnimBg() {
    }

    public Drawable getDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(context == null ? 0xFF2A90D7 : context.getResources().getColor(MediaChooser.themeColor));
        return drawable;
    }
}
