/*
 * A text button with rounded corners whose look is driven by a Size value. The constructor reads
 * the button_size attribute and applies it through setButtonSize, which sets corner radius,
 * horizontal padding, icon gap and text appearance, then reapplies the layout size. Width, height
 * and left-icon size are derived again from the stored size whenever layout params or compound
 * drawables are set. onDraw shifts the left icon so that the icon and the first line of text are
 * centred together.
 */
package com.bytedance.picovr.design.view.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.picovr.design.R;
import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider;

/**
 * 矩形圆角按钮
 */
public final class RectangleButton extends AppCompatTextView {

    public RectangleButton(@NonNull Context context) {
        this(context, null);
    }

    public RectangleButton(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectangleButton);

        // When the attribute is absent, the default is Medium's value 1, and Size.Companion.create
        // also maps unknown integers to Medium.
        setButtonSize(Size.Companion.create(
                ta.getInt(R.styleable.RectangleButton_button_size, Size.Medium.getValue()))
        );

        ta.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // size is null while the superclass constructor runs, so params set before that pass
        // through unchanged. After that, updateParamsBySize writes into params in place, so the
        // caller's object ends up with the size's width and height.
        if (size != null) {
            updateParamsBySize(params, size);
        }

        super.setLayoutParams(params);
    }

    @Override
    public void setCompoundDrawables(
            @Nullable Drawable left, @Nullable Drawable top,
            @Nullable Drawable right, @Nullable Drawable bottom
    ) {
        // Only the left drawable is resized. The top, right and bottom drawables keep the bounds
        // the caller gave them.
        if (left != null) {
            ensureDrawableSize(left);
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * 文字占据空间宽度
     */
    private float getTextWidth() {
        // Measures only the first laid-out line, so for wrapped text the result is the width of
        // that line. With no lines yet it stays 0, and onDraw then skips repositioning.
        float width = 0f;
        if (getLineCount() >= 1) {
            width = getLayout().getLineWidth(0);
        }
        return width;
    }

    private void ensureDrawableSize(Drawable left) {
        // Icon edge in pixels for the current size: 22dp for Large and Higher, 18dp for Medium,
        // 16dp for Small. It stays 0 while size is unset, and the drawable's bounds are then left
        // untouched.
        int size = 0;
        if (this.size != null) {
            switch (this.size) {
                case Large:
                case Higher:
                    size = DpKt.getDp(22);
                    break;
                case Medium:
                    size = DpKt.getDp(18);
                    break;
                case Small:
                    size = DpKt.getDp(16);
                    break;
            }
        }

        // The bounds are reset to a square at the origin only when the width differs. That reset
        // also clears any horizontal offset applied earlier in onDraw.
        if (size > 0 && left.getBounds().width() != size) {
            left.setBounds(0, 0, size, size);
        }
    }

    /**
     * Null until the constructor's setButtonSize call. Layout, drawable sizing and drawing all
     * read it.
     */
    private Size size;

    public final void setButtonSize(Size size) {
        // The constructor's call always goes through, because the field starts null and create
        // never returns null.
        if (this.size == size) {
            return;
        }
        this.size = size;
        // Only the left and right padding change, so top and bottom padding from XML are kept.
        // Higher and Large apply the same styling here and differ only in their layout params.
        switch (size) {
            case Higher:
                setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(8)));
                int higherPadding = DpKt.getDp(16);
                setPadding(higherPadding, getPaddingTop(), higherPadding, getPaddingBottom());
                setCompoundDrawablePadding(DpKt.getDp(4));
                setTextAppearance(R.style.PICO_TextAppearance_Title_H4_125);
                break;
            case Large:
                setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(8)));
                int largePadding = DpKt.getDp(16);
                setPadding(largePadding, getPaddingTop(), largePadding, getPaddingBottom());
                setCompoundDrawablePadding(DpKt.getDp(4));
                setTextAppearance(R.style.PICO_TextAppearance_Title_H4_125);
                break;
            case Medium:
                setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(8)));
                int mediumPadding = DpKt.getDp(12);
                setPadding(mediumPadding, getPaddingTop(), mediumPadding, getPaddingBottom());
                setCompoundDrawablePadding(DpKt.getDp(3));
                setTextAppearance(R.style.PICO_TextAppearance_Title_H5_125);
                break;
            case Small:
                setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(6)));
                int smallPadding = DpKt.getDp(8);
                setPadding(smallPadding, getPaddingTop(), smallPadding, getPaddingBottom());
                setCompoundDrawablePadding(DpKt.getDp(2));
                setTextAppearance(R.style.PICO_TextAppearance_Label_L1);
                break;
        }

        // Without existing params, the size takes effect later, when a parent calls
        // setLayoutParams. With existing params, the override runs updateParamsBySize a second
        // time and gets the same result.
        if (getLayoutParams() != null) {
            setLayoutParams(updateParamsBySize(getLayoutParams(), size));
        }
    }

    private ViewGroup.LayoutParams updateParamsBySize(
            ViewGroup.LayoutParams params,
            Size size
    ) {
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        // Higher and Large stretch to the parent's width, and Medium and Small wrap their content.
        switch (size) {
            case Higher:
            case Large:
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case Medium:
            case Small:
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }

        switch (size) {
            case Higher:
                // Only Higher adds spacing above: a top margin of 20 pixels, not converted from
                // dp, and only when the parent supplies LinearLayout params.
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).setMargins(0, 20, 0, 0);
                }

                // Heights are 48dp for Higher and Large, 36dp for Medium and 28dp for Small.
                params.height = DpKt.getDp(48);
                break;
            case Large:
                params.height = DpKt.getDp(48);
                break;
            case Medium:
                params.height = DpKt.getDp(36);
                break;
            case Small:
                params.height = DpKt.getDp(28);
                break;
        }

        return params;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable leftDrs = getCompoundDrawables()[0];
        if (leftDrs != null) {
            // 调整内容左偏移
            float textWidth = getTextWidth();
            if (textWidth > 0) {
                int drsWidth = leftDrs.getBounds().width();
                int pd = getCompoundDrawablePadding();
                // 左偏移
                int startOffset = (int) ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (textWidth + drsWidth + pd)) / 2);

                Rect bounds = leftDrs.getBounds();
                // If the content fills or overflows the available width, the offset is not
                // positive and the icon stays where it was.
                if (startOffset > 0 && bounds.left != startOffset) {
                    bounds.offsetTo(startOffset, bounds.top);
                }
            }
        }

        super.onDraw(canvas);
    }
}
