/*
 * A TextView that sets an exact line height, also smaller than the font, by adding the gap between
 * the wanted height and the font's bottom-minus-ascent height to both the line spacing and the top
 * and bottom padding. Everything is worked out once in the constructor from the uiLineHeight
 * attribute, with the font's own height as the default.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.mediachooser.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * @className: UILineHeightTextView
 * @desc: 精准行高TextView。正常的setLineSpacing行高的计算对于超过字体大小的行高才直接生效，
 * 但UI设计时会出现行高小于字体大小的场景，文本行高中心会按照中心偏移显示，
 * 这样视觉上就不是想要的效果。本类通过修改Text行高、上下padding实现精准的上下边界定位。
 */
public final class UILineHeightTextView extends AppCompatTextView {
    /**
     * Holds the resolved line height in pixels; equal to the font's height when the attribute is
     * absent.
     */
    private int customLineHeight = 0;

    public UILineHeightTextView(Context context) {
        this(context, null);
    }

    public UILineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UILineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws NullPointerException at once for a null context.
        Intrinsics.checkNotNullParameter(context, "context");
        //初始化paint的原始行高
        int rawLineHeight = (int) (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().ascent);
        //解析自定义的行高
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UILineHeightTextView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr…ble.UILineHeightTextView)");
        // Without the attribute the default is the raw height, so the gap is 0 and the padding and
        // spacing stay unchanged.
        customLineHeight = typedArray.getDimensionPixelSize(R.styleable.UILineHeightTextView_uiLineHeight, rawLineHeight);
        typedArray.recycle();
        //计算行高差
        int heightGap = customLineHeight - rawLineHeight;
        //上下补齐高度
        int paddingTopAdd = heightGap - heightGap / 2;
        // Integer division cuts toward zero, so an odd gap puts the extra pixel on top: gap 13
        // gives top 7 and bottom 6, and gap -5 gives top -3 and bottom -2.
        int paddingBottomAdd = heightGap / 2;
        setPadding(getPaddingLeft(), getPaddingTop() + paddingTopAdd, getPaddingRight(), getPaddingBottom() + paddingBottomAdd);
        //设置paint行高
        setLineSpacing(heightGap, 1);
        //去掉paint自带的行高，才能是的两个行高修改生效
        setIncludeFontPadding(false);
    }

    /**
     * Returns the value found at construction unless the setter has changed it.
     */
    public final int getCustomLineHeight() {
        return this.customLineHeight;
    }

    /**
     * Only stores the value; the padding and line spacing set in the constructor stay as they are.
     */
    public final void setCustomLineHeight(int customLineHeight) {
        this.customLineHeight = customLineHeight;
    }
}
