/*
 * An image view styled as a round button. Both constructors end in the two-argument one, which
 * sets a state-list background drawable and a circular outline provider, and setEnabled ties the
 * enabled state to opacity.
 */
package com.bytedance.picovr.design.view.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.picovr.design.R;
import com.bytedance.picovr.design.view.outline.CircleViewOutlineProvider;

/**
 * 圆形图片按钮
 */
public final class CircleImageButton extends AppCompatImageView {

    public CircleImageButton(@NonNull Context context) {
        // Passes null attrs so that instances created in code get the same styling as inflated
        // ones.
        this(context, null);
    }

    public CircleImageButton(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);

        setBackgroundDrawable(
                AppCompatResources.getDrawable(context, R.drawable.sl_pico_rectangle_btn_primary)
        );

        setOutlineProvider(new CircleViewOutlineProvider());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabled buttons are drawn at 30% opacity, and enabling them again restores full
        // opacity.
        setAlpha(enabled ? 1f : 0.3f);
    }
}
