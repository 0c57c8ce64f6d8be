/*
 * A FrameLayout wrapping the default toast layout, which shows an optional icon and optional text.
 * Both setters hide their view when given nothing. setIcon also sizes the text, giving it a
 * minimum width only while the icon is shown. XML attributes are applied once in the constructor
 * through these same setters.
 */
package com.bytedance.quasavex.design.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bytedance.quasavex.design.R;
import com.bytedance.quasavex.design.databinding.LayoutToastDefaultBinding;
import com.bytedance.quasavex.design.ext.DpKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Toast extends FrameLayout {
    private final LayoutToastDefaultBinding binding;

    public Toast(Context context) {
        // Mask 2 drops the attribute set, so no XML attributes are read.
        this(context, null, 2, null);
    }

    public Toast(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates the layout and adds its root as a child of this frame, filling binding before
        // the setters below use it.
        LayoutToastDefaultBinding binding = LayoutToastDefaultBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = binding;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Toast);
            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026attrs, R.styleable.Toast)");
            setIcon(typedArray.getDrawable(R.styleable.Toast_icon));
            setText(typedArray.getString(R.styleable.Toast_text));
            typedArray.recycle();
        }
    }

    /**
     * Only delegates to the superclass; no extra work is done after inflation.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Resolves the resource id with the current context and passes the drawable to
     * setIcon(Drawable), so the animation and width rules apply the same way.
     */
    public final void setIcon(@DrawableRes int iconRes) {
        setIcon(ContextCompat.getDrawable(getContext(), iconRes));
    }

    public final void setText(CharSequence charSequence) {
        this.binding.tvToastBottomText.setText(charSequence);
        TextView textView = this.binding.tvToastBottomText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvToastBottomText");
        boolean hasText = false;
        // Null or whitespace-only text hides the label: "  " leaves it GONE, while "Done" makes it
        // VISIBLE.
        if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
            hasText = true;
        }
        textView.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    public final void setIcon(Drawable drawable) {
        this.binding.ivToastTopIcon.setImageDrawable(drawable);
        // An AnimationDrawable is started here, so an animated icon plays as soon as it is set.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        ImageView imageView = this.binding.ivToastTopIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivToastTopIcon");
        imageView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        ImageView iconView = this.binding.ivToastTopIcon;
        Intrinsics.checkNotNullExpressionValue(iconView, "binding.ivToastTopIcon");
        boolean iconVisible = false;
        // Reads the visibility back from the view just updated, which is VISIBLE exactly when
        // drawable was non-null.
        if (iconView.getVisibility() == View.VISIBLE) {
            iconVisible = true;
        }
        LayoutToastDefaultBinding layoutToastDefaultBinding = this.binding;
        // With no icon, the text's minimum width resets to 0 and no longer keeps the width used
        // while an icon was shown. With an icon, it takes DpKt.getDp(108).
        if (!iconVisible) {
            layoutToastDefaultBinding.tvToastBottomText.setMinWidth(0);
        } else {
            layoutToastDefaultBinding.tvToastBottomText.setMinWidth(DpKt.getDp(108));
        }
    }

    public Toast(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask marks the attribute set as omitted: mask 2 passes null, and mask 0 passes
        // attributeSet unchanged.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
