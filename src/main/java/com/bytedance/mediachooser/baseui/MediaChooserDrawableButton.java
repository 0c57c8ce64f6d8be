/*
 * Draws one line of text with up to four optional drawables around it (left, top, right, bottom),
 * each at its intrinsic size. Attributes come from XML through parseAttr or from the setters.
 * onMeasure ellipsizes the text to the width left after padding and the side drawables, then
 * caches the content box size, the middle column width and the middle row height. onLayout uses
 * gravity to place that box and computes where the middle column and row start, and onDraw only
 * translates by these cached fields. So the values drawn are those of the last measure and layout
 * pass.
 */
package com.bytedance.mediachooser.baseui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.R;

@Deprecated
public class MediaChooserDrawableButton extends View {
    /**
     * Kept only so parseAttr can call obtainStyledAttributes.
     */
    private Context mContext;

    /**
     * Floors applied after View.resolveSize in onMeasure, so they can push the view past the
     * parent's limit.
     */
    private int mMinWidth;
    private int mMinHeight;

    private Drawable mDrawableLeft;
    private Drawable mDrawableTop;
    private Drawable mDrawableRight;
    private Drawable mDrawableBottom;

    /**
     * Gap between each drawable and the text; every use adds it only when the text is non-empty.
     */
    private int mDrawablePadding;

    private String mText;
    /**
     * Pixel width of the ellipsized text as reported by UIUtils in onMeasure; used to center the
     * text within the middle column.
     */
    private int mTxtLength;
    /**
     * descent minus ascent of the font metrics, or 0 when the text is empty.
     */
    private int mTxtHeight;

    /**
     * Only getDefaultColor() is ever copied into the paint, so other states in the list are not
     * applied to the text.
     */
    private ColorStateList mTextColor;
    private int mTextSize;

    private Paint mPaint;
    private Paint.FontMetricsInt mPaintFontMetricsInt;
    /**
     * Width of a single ellipsis character, passed to ellipseSingleLineStr as the room reserved
     * for it; recomputed whenever the text size changes.
     */
    private int mTxtPaintEllipsisLength;

    /**
     * Read only in onLayout, by bitwise masks.
     */
    private int mGravity = Gravity.CENTER;

    /**
     * Top-left corner of the content box inside the view, set in onLayout; onDraw translates to it
     * first.
     */
    private int mBaseLeft;
    private int mBaseTop;
    // content width(包括左右图：左图+右图+padding+最大宽度的垂直方向的图+文字的最小宽度(省略号))；
    private int mConentWidth;
    // 内容高度(包括上下图：上图+下图+padding+最大宽度的水平方向的图+文字的最小高度(省略号))
    private int mContentHeight;

    private boolean isBold = false;
    /**
     * The string actually drawn: mText after ellipsizing in the latest onMeasure, so setText has
     * no visible effect until the next measure.
     */
    private String mEllipedText;

    /**
     * Drives two things: whether drawable padding is counted, and whether onMeasure forces the
     * view square.
     */
    private boolean mTxtIsEmpty = true;

    /**
     * X offset of the middle column (top drawable, text, bottom drawable) inside the content box:
     * left drawable width plus padding when text is present.
     */
    private int mLeftWidthWithPadding;
    /**
     * Y offset of the middle row (left drawable, text, right drawable) inside the content box.
     */
    private int mTopHeightWithPadding;

    /**
     * Middle column width: max of text width and top/bottom drawable widths.
     */
    private int mWidthOfVertical;
    /**
     * Middle row height: max of text height and left/right drawable heights.
     */
    private int mHeightOfHorizon;

    /**
     * Skips parseAttr, so the text size stays 0 and the color null until the setters are used.
     */
    public MediaChooserDrawableButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // parseAttr must run before init, because init builds the paint from the parsed size and
        // color.
        parseAttr(attrs);
        init();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        parseAttr(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MediaChooserDrawableButton(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        parseAttr(attrs);
        init();
    }

    /**
     * Runs once per constructor, after any attribute parsing.
     */
    private void init() {
        // 直接设置重绘，否则系统不会设置ON_DRAW这个flag
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        if (mTextColor != null) {
            mPaint.setColor(mTextColor.getDefaultColor()); // 初始化的时候不考虑ColorStateList
        }
        // Cached for the text height and baseline; setTextSize refreshes it, and it would go stale
        // if the paint were resized any other way.
        mPaintFontMetricsInt = mPaint.getFontMetricsInt();
        // The existing comment notes the measured width is enlarged; the result is an int so it
        // can be passed to UIUtils.
        mTxtPaintEllipsisLength = UIUtils.floatToIntBig(mPaint.measureText(String.valueOf('…'))); // 放大的ellipsis长度
    }

    private void parseAttr(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MediaChooserDrawableButton,
                0, 0);
        // Iterates only the attributes actually present, so absent ones keep their field defaults
        // (0, null, empty text).
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MediaChooserDrawableButton_db_drawableLeft) {
                // drawableLeft
                mDrawableLeft = typedArray.getDrawable(attr);
                if (mDrawableLeft == null) {
                    continue;
                }
                // Bounds start at the origin because onDraw positions every drawable by
                // translating the canvas, not by moving bounds.
                mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
                // Paired with verifyDrawable: the drawable's invalidation requests reach this view
                // only if it is both the callback and accepted there.
                mDrawableLeft.setCallback(this);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawableRight) {
                // drawableRight
                mDrawableRight = typedArray.getDrawable(attr);
                if (mDrawableRight == null) {
                    continue;
                }
                mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
                mDrawableRight.setCallback(this);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawableTop) {
                // drawableTop
                mDrawableTop = typedArray.getDrawable(attr);
                if (mDrawableTop == null) {
                    continue;
                }
                mDrawableTop.setBounds(0, 0, mDrawableTop.getIntrinsicWidth(), mDrawableTop.getIntrinsicHeight());
                mDrawableTop.setCallback(this);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawableBottom) {
                // drawableBottom
                mDrawableBottom = typedArray.getDrawable(attr);
                if (mDrawableBottom == null) {
                    continue;
                }
                mDrawableBottom.setBounds(0, 0, mDrawableBottom.getIntrinsicWidth(), mDrawableBottom.getIntrinsicHeight());

                mDrawableBottom.setCallback(this);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_text) {
                mText = (String) typedArray.getText(attr);
                mTxtIsEmpty = (mText == null || mText.length() == 0);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawablePadding) {
                mDrawablePadding = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_textColor) {
                mTextColor = typedArray.getColorStateList(attr);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_txtSize) {
                mTextSize = typedArray.getDimensionPixelSize(attr, (int) (24));
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_minWidth) {
                mMinWidth = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_minHeight) {
                mMinHeight = typedArray.getDimensionPixelSize(attr, 0);
            }
        }
        // Returns the TypedArray to its pool; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * drawableStateChanged(selector切换的时候，这个方法被调用)
     */
    @Override
    public void drawableStateChanged() {
        // Pushes the view's current state into each stateful drawable so selector drawables switch
        // images; the text paint is not touched here.
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        if (drawableState == null) {
            return;
        }
        if (mDrawableLeft != null && mDrawableLeft.isStateful()) {
            mDrawableLeft.setState(drawableState);
        }
        if (mDrawableRight != null && mDrawableRight.isStateful()) {
            mDrawableRight.setState(drawableState);
        }
        if (mDrawableTop != null && mDrawableTop.isStateful()) {
            mDrawableTop.setState(drawableState);
        }
        if (mDrawableBottom != null && mDrawableBottom.isStateful()) {
            mDrawableBottom.setState(drawableState);
        }
    }

    public Drawable getDrawableBottom() {
        return mDrawableBottom;
    }

    public Drawable getDrawableLeft() {
        return mDrawableLeft;
    }

    public int getDrawablePadding() {
        return mDrawablePadding;
    }

    public Drawable getDrawableRight() {
        return mDrawableRight;
    }

    public Drawable getDrawableTop() {
        return mDrawableTop;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getMinHeight() {
        return mMinHeight;
    }

    public int getMinWidth() {
        return mMinWidth;
    }

    public String getText() {
        return mText;
    }

    public ColorStateList getTextColor() {
        return mTextColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // All positions below are relative to the content box. A side drawable is centered in the
        // middle row: with a 20px top drawable, 4px padding and text present,
        // mTopHeightWithPadding is 24; with a 30px row and a 16px left drawable it is drawn at y =
        // 24 + 7 = 31.
        super.onDraw(canvas);
        canvas.save();
        // 移到视图的固定位置
        canvas.translate(mBaseLeft, mBaseTop);
        // drawableLeft
        if (mDrawableLeft != null) {
            canvas.save();
            canvas.translate(0, mTopHeightWithPadding + (mHeightOfHorizon - mDrawableLeft.getIntrinsicHeight()) / 2);
            mDrawableLeft.draw(canvas);
            canvas.restore();
        }
        // drawableRight
        if (mDrawableRight != null) {
            canvas.save();
            // Right drawable sits flush with the right edge of the content box.
            canvas.translate(mConentWidth - mDrawableRight.getIntrinsicWidth(), mTopHeightWithPadding + (mHeightOfHorizon - mDrawableRight.getIntrinsicHeight()) / 2);
            mDrawableRight.draw(canvas);
            canvas.restore();
        }
        // drawableTop
        if (mDrawableTop != null) {
            canvas.save();
            canvas.translate(mLeftWidthWithPadding + (mWidthOfVertical - mDrawableTop.getIntrinsicWidth()) / 2, 0);
            mDrawableTop.draw(canvas);
            canvas.restore();
        }
        // drawableBottom
        if (mDrawableBottom != null) {
            canvas.save();
            canvas.translate(mLeftWidthWithPadding + (mWidthOfVertical - mDrawableBottom.getIntrinsicWidth()) / 2,
                    mContentHeight - mDrawableBottom.getIntrinsicHeight());
            mDrawableBottom.draw(canvas);
            canvas.restore();
        }
        // text
        if (!TextUtils.isEmpty(mEllipedText)) {
            // Text is centered in the column and row; subtracting ascent (a negative value) turns
            // the top of the text box into the baseline drawText expects.
            canvas.drawText(mEllipedText, mLeftWidthWithPadding + (mWidthOfVertical - mTxtLength) / 2,
                    mTopHeightWithPadding + (mHeightOfHorizon - mTxtHeight) / 2 - mPaintFontMetricsInt.ascent, mPaint);
        }
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Horizontal and vertical gravity are checked independently; the default CENTER matches
        // neither LEFT nor RIGHT as a full mask, so it reaches the centered branches.
        final int width = right - left;
        final int height = bottom - top;
        // base left
        if ((mGravity & Gravity.LEFT) == Gravity.LEFT) {
            mBaseLeft = getPaddingLeft();
        } else if ((mGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            mBaseLeft = width - mConentWidth - getPaddingRight();
        } else if ((mGravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            // Centering uses the full view width and ignores padding: width 200 and content 120
            // give a base left of 40.
            mBaseLeft = (width - mConentWidth) / 2;
        } else {
            mBaseLeft = getPaddingLeft();
        }
        // base top
        if ((mGravity & Gravity.TOP) == Gravity.TOP) {
            mBaseTop = getPaddingTop();
        } else if ((mGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            mBaseTop = height - mContentHeight - getPaddingBottom();
        } else if ((mGravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            mBaseTop = (height - mContentHeight) / 2;
        } else {
            mBaseTop = getPaddingTop();
        }

        // always place drawableTop in the start of this View
        mTopHeightWithPadding = 0;
        if (mDrawableTop != null) {
            mTopHeightWithPadding += mDrawableTop.getIntrinsicHeight();
            if (!mTxtIsEmpty) {
                mTopHeightWithPadding += mDrawablePadding;
            }
        }
        mLeftWidthWithPadding = 0;
        if (mDrawableLeft != null) {
            mLeftWidthWithPadding += mDrawableLeft.getIntrinsicWidth();
            if (!mTxtIsEmpty) {
                mLeftWidthWithPadding += mDrawablePadding;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reads the width limit first because the text must be ellipsized to what is left after
        // padding and the side drawables.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 无界
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // An unbounded width means the text is never shortened.
            widthSize = Integer.MAX_VALUE;
        }

        int maxWidth = widthSize;
        int measuredWidth = getPaddingLeft() + getPaddingRight(); // padding
        if (mDrawableLeft != null) {
            if (!mTxtIsEmpty) {
                measuredWidth += mDrawablePadding;
            }
            measuredWidth += mDrawableLeft.getIntrinsicWidth(); // drawableLeft
        }
        if (mDrawableRight != null) {
            if (!mTxtIsEmpty) {
                measuredWidth += mDrawablePadding;
            }
            measuredWidth += mDrawableRight.getIntrinsicWidth(); // drawableRight
        }

        // Example: limit 300, padding 10+10, a 24px left drawable plus 8px padding give
        // measuredWidth 52, so the text may use 248px; this can go negative when the side
        // drawables are wider than the limit.
        int remain = maxWidth - measuredWidth;
        // measure text width
        UIUtils.ellipseSingleLineStr(mText, remain, mPaint, mTxtPaintEllipsisLength, UIUtils.sTempEllipsisResult);
        mEllipedText = UIUtils.sTempEllipsisResult.ellipsisStr;
        mTxtLength = UIUtils.sTempEllipsisResult.length;
        // measure the drawableTop/Bottom and text width compute the max width
        int verticalMaxWidth = mTxtLength;
        if (mDrawableTop != null) {
            verticalMaxWidth = Math.max(verticalMaxWidth, mDrawableTop.getIntrinsicWidth()); // DrawableTop
        }
        if (mDrawableBottom != null) {
            verticalMaxWidth = Math.max(verticalMaxWidth, mDrawableBottom.getIntrinsicWidth()); // DrawableBottom
        }
        // total width
        measuredWidth += verticalMaxWidth;
        mWidthOfVertical = verticalMaxWidth;
        // measure content width
        mConentWidth = measuredWidth - getPaddingLeft() - getPaddingRight();

        // Height mirrors the width logic: padding, top and bottom drawables with their gaps, then
        // the tallest item of the middle row.
        int mHeightRes = getPaddingTop() + getPaddingBottom(); // padding
        if (mDrawableTop != null) {
            if (!mTxtIsEmpty) {
                mHeightRes += mDrawablePadding;
            }
            mHeightRes += mDrawableTop.getIntrinsicHeight();
        }
        if (mDrawableBottom != null) {
            if (!mTxtIsEmpty) {
                mHeightRes += mDrawablePadding;
            }
            mHeightRes += mDrawableBottom.getIntrinsicHeight();
        }
        mTxtHeight = mTxtIsEmpty ? 0 : (mPaintFontMetricsInt.descent - mPaintFontMetricsInt.ascent);
        int horizontalMaxHeight = mTxtHeight;
        if (mDrawableLeft != null) {
            horizontalMaxHeight = Math.max(horizontalMaxHeight, mDrawableLeft.getIntrinsicHeight()); // drawableLeft
        }
        if (mDrawableRight != null) {
            horizontalMaxHeight = Math.max(horizontalMaxHeight, mDrawableRight.getIntrinsicHeight()); // drawableRight
        }
        mHeightRes += horizontalMaxHeight;
        mHeightOfHorizon = horizontalMaxHeight;
        mContentHeight = mHeightRes - getPaddingBottom() - getPaddingTop();

        // resolveSize caps the desired size by the spec; the minimum sizes are applied afterwards.
        int w = View.resolveSize(measuredWidth, widthMeasureSpec);
        int h = View.resolveSize(mHeightRes, heightMeasureSpec);
        w = Math.max(mMinWidth, w);
        h = Math.max(mMinHeight, h);
        // Icon-only buttons are made square using the larger side, e.g. 40x48 becomes 48x48.
        if (mTxtIsEmpty) { // make w = h
            w = h = Math.max(w, h);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background is stretched to the whole view, independent of the content box.
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, 0, w, h);
        }
    }

    /**
     * Same pattern for every drawable setter: the same instance is ignored, the old drawable's
     * callback is cleared so it stops invalidating this view, and the new one gets origin bounds,
     * this view as callback and the current state. Without resetLayout the new value waits for the
     * next layout pass while the old measurements stay in use.
     */
    public void setDrawableBottom(Drawable drawableBottom, boolean resetLayout) {
        if (mDrawableBottom == drawableBottom) {
            return;
        }
        if (mDrawableBottom != null) {
            mDrawableBottom.setCallback(null);
        }
        mDrawableBottom = drawableBottom;
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0,
                    mDrawableBottom.getIntrinsicWidth(), mDrawableBottom.getIntrinsicHeight());
            drawableBottom.setCallback(this);
            drawableBottom.setState(getDrawableState());
        }
        if (resetLayout)
            requestLayout();
    }

    /**
     * Only a change is applied; without resetLayout the old gap is used until the next layout
     * pass.
     */
    public void setDrawablePadding(int drawablePadding, boolean resetLayout) {
        if (drawablePadding == this.mDrawablePadding) {
            return;
        }
        this.mDrawablePadding = drawablePadding;
        if (resetLayout)
            requestLayout();
    }

    public void setDrawableRight(Drawable drawableRight, boolean resetLayout) {
        if (mDrawableRight == drawableRight) {
            return;
        }
        if (mDrawableRight != null) {
            mDrawableRight.setCallback(null);
        }

        mDrawableRight = drawableRight;
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0,
                    mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
            drawableRight.setCallback(this);
            drawableRight.setState(getDrawableState());
        }
        if (resetLayout)
            requestLayout();
    }

    public void setDrawableTop(Drawable drawableTop, boolean resetLayout) {
        if (mDrawableTop == drawableTop) {
            return;
        }
        if (mDrawableTop != null) {
            mDrawableTop.setCallback(null);
        }
        mDrawableTop = drawableTop;
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0,
                    mDrawableTop.getIntrinsicWidth(), mDrawableTop.getIntrinsicHeight());
            drawableTop.setCallback(this);
            drawableTop.setState(getDrawableState());
        }
        if (resetLayout)
            requestLayout();
    }

    /**
     * Gravity is only read in onLayout, so without resetLayout the content box stays where it was.
     */
    public void setGravity(int gravity, boolean resetLayout) {
        if (gravity == this.mGravity) {
            return;
        }
        this.mGravity = gravity;
        if (resetLayout)
            requestLayout();
    }

    public void setMinHeight(int minHeight, boolean resetLayout) {
        if (minHeight == this.mMinHeight) {
            return;
        }
        this.mMinHeight = minHeight;
        if (resetLayout)
            requestLayout();
    }

    public void setMinWidth(int minWidth, boolean resetLayout) {
        if (minWidth == this.mMinWidth) {
            return;
        }
        this.mMinWidth = minWidth;
        if (resetLayout)
            requestLayout();
    }

    public void setText(String text, boolean resetLayout) {
        // TextUtils.equals treats two nulls as equal, so clearing an already null text is a no-op.
        if (TextUtils.equals(text, mText)) {
            return;
        }
        this.mText = text;
        mTxtIsEmpty = (mText == null || mText.length() == 0);
        if (resetLayout)
            requestLayout();
    }

    /**
     * Requests neither layout nor redraw; the change appears on the next pass that happens for
     * another reason.
     */
    public void setTextBold(boolean isBold) {
        if (mPaint != null) {
            mPaint.setFakeBoldText(isBold);
        }
    }

    /**
     * Compares by reference; a null list leaves the paint color unchanged. Only a redraw is
     * offered, since color does not affect size.
     */
    public void setTextColor(ColorStateList color, boolean canInvalidate) {
        if (color == mTextColor) {
            return;
        }
        this.mTextColor = color;
        if (mTextColor != null) {
            mPaint.setColor(mTextColor.getDefaultColor());
        }
        if (canInvalidate)
            invalidate();
    }

    /**
     * Refreshes the font metrics and the ellipsis width together with the paint size, because
     * onMeasure and onDraw rely on all three staying consistent.
     */
    public void setTextSize(int textSize, boolean resetLayout) {
        if (mTextSize == textSize) {
            return;
        }
        this.mTextSize = textSize;
        mPaint.setTextSize(textSize);
        mPaintFontMetricsInt = mPaint.getFontMetricsInt();
        mTxtPaintEllipsisLength = UIUtils.floatToIntBig(mPaint.measureText(String.valueOf('…'))); // 放大的ellipsis长度
        if (resetLayout)
            requestLayout();
    }

    /**
     * Same behavior as the other drawable setters, for the left slot.
     */
    public void setmDrawableLeft(Drawable drawableLeft, boolean resetLayout) {
        if (mDrawableLeft == drawableLeft) {
            return;
        }
        if (mDrawableLeft != null) {
            mDrawableLeft.setCallback(null);
        }
        mDrawableLeft = drawableLeft;
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0,
                    mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
            drawableLeft.setCallback(this);
            drawableLeft.setState(getDrawableState());
        }
        if (resetLayout)
            requestLayout();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the four drawables lets their invalidation requests (e.g. animations) redraw
        // this view.
        return who == mDrawableLeft || who == mDrawableRight ||
                who == mDrawableTop || who == mDrawableBottom ||
                super.verifyDrawable(who);
    }
}
