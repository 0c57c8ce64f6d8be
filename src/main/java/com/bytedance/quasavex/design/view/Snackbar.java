/*
 * A LinearLayout that inflates the snackbar layout into itself and exposes setters for its icon,
 * message and action button. XML attributes are read once in the constructor and routed through
 * the same setters that code calls later, so the visibility rules in setIcon and setButtonText
 * apply either way. A dismiss callback is kept in a field that holds a shared no-op until
 * setOnDismiss replaces it.
 */
package com.bytedance.quasavex.design.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.quasavex.design.R;
import com.bytedance.quasavex.design.databinding.LayoutToastSnackbarBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class Snackbar extends LinearLayout {
    private final LayoutToastSnackbarBinding binding;
    private Function0<Unit> onDismiss;

    public Snackbar(Context context) {
        // Mask 2 tells the marker constructor to drop the attribute set, so this path never reads
        // XML attributes.
        this(context, null, 2, null);
    }

    public final void setOnDismiss(Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(onDismiss, "<set-?>");
        this.onDismiss = onDismiss;
    }

    public Snackbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // The binding's inflate adds the layout root as a child of this view, so the snackbar
        // holds one nested LinearLayout.
        LayoutToastSnackbarBinding binding = LayoutToastSnackbarBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = binding;
        // Icon, button text and message are applied only when inflating from XML; instances
        // created in code skip these setters until callers use them.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Snackbar);
            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026rs, R.styleable.Snackbar)");
            setIcon(typedArray.getDrawable(R.styleable.Snackbar_icon));
            setButtonText(typedArray.getString(R.styleable.Snackbar_buttonText));
            setText(typedArray.getString(R.styleable.Snackbar_text));
            typedArray.recycle();
        }
        // This is assigned after the attribute block, so onDismiss is non-null once construction
        // ends.
        this.onDismiss = NoOpDismiss.INSTANCE;
    }

    public final Function0<Unit> getOnDismiss() {
        return this.onDismiss;
    }

    public final void setButtonText(CharSequence charSequence) {
        TextView textView = this.binding.tvSnackbarButton;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvSnackbarButton");
        boolean hasText = false;
        // Null or whitespace-only text hides the button, but the text is still assigned below.
        if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
            hasText = true;
        }
        textView.setVisibility(hasText ? View.VISIBLE : View.GONE);
        this.binding.tvSnackbarButton.setText(charSequence);
    }

    public final void setIcon(Drawable drawable) {
        this.binding.ivSnackbarLeftIcon.setImageDrawable(drawable);
        ImageView imageView = this.binding.ivSnackbarLeftIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivSnackbarLeftIcon");
        // A null drawable both clears the image and sets the icon view to GONE, so it takes no
        // layout space.
        imageView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    public final void setOnButtonClick(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.binding.tvSnackbarButton.setOnClickListener(onClickListener);
    }

    /**
     * Unlike the button, the message keeps its visibility even when the text is empty or null.
     */
    public final void setText(CharSequence charSequence) {
        this.binding.tvSnackbarText.setText(charSequence);
    }

    /**
     * Mask bit 2 marks the attribute set as omitted: mask 2 passes null, and mask 0 passes
     * attributeSet through.
     */
    public Snackbar(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * Shared default dismiss callback; invoke does nothing and returns Unit.
     */
    public static final class NoOpDismiss extends Lambda implements Function0 {
        public static final NoOpDismiss INSTANCE = new NoOpDismiss();

        public NoOpDismiss() {
            super(0);
        }

        @Override
        public Object invoke() {
            invokeUnit();
            return Unit.INSTANCE;
        }

        public final void invokeUnit() {
        }
    }
}
