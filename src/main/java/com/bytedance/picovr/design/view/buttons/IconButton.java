/*
 * An image view styled as a small square icon button. The constructor sets a state-list
 * background, 3dp padding on every side, a rounded outline with a 4dp radius and centre-inside
 * scaling, so the icon is shrunk if needed to fit inside the padding. Layout params given to it
 * are forced to a fixed size, and a disabled button is drawn at reduced opacity.
 */
package com.bytedance.picovr.design.view.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.picovr.design.R;
import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider;

/**
 * 图标按钮
 */
public final class IconButton extends AppCompatImageView {

    public IconButton(@NonNull Context context) {
        this(context, null);
    }

    public IconButton(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        super(context, attrs);

        setBackgroundDrawable(
                AppCompatResources.getDrawable(context, R.drawable.sl_pico_icon_btn_default)
        );

        int pd = DpKt.getDp(3);
        setPadding(pd, pd, pd, pd);
        setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(4)));
        // CENTER_INSIDE only scales the icon down, never up, so small icons keep their own size
        // within the 3dp padding.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        ViewGroup.LayoutParams lp = params;
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        // When params is non-null, lp is the same object, so the caller's params are overwritten
        // to a 30dp square before they reach the superclass, and any WRAP_CONTENT or MATCH_PARENT
        // from XML is replaced.
        lp.width = DpKt.getDp(30);
        lp.height = DpKt.getDp(30);

        super.setLayoutParams(params);
    }
}
