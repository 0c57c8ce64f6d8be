/*
 * Draws a list of index strings as a vertical column near the right edge, centred on the middle of
 * the view shifted down by half the title bar height, and turns touches on that column into
 * selection callbacks. onTouchEvent only records the touch Y in mSlideY and calls invalidate. The
 * next onDraw maps that Y to a band index, updates currentSelectIndex, fires the callback and
 * clears the pending Y, then paints with the selected entry in the selected colour. Several moves
 * between two frames collapse into the last recorded Y. setLetters must run before anything is
 * drawn, and the itemH used for hit testing is the value left by the previous draw.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.util.CommonUtils;

import java.util.List;

/**
 * Vertical index bar drawn along the right edge. The touched letter is resolved in onDraw, not in
 * onTouchEvent, and reported once per change of index or tap.
 */
public class LetterSideBar extends View {
    private static final String TAG = "LetterSideBar";
    private Paint mLetterPaint;
    private float letterPadding;
    private int textColor;
    private int selectedTextColor;
    private float textSize;
    private List<String> mLetters;

    /**
     * Y of a touch waiting to be resolved in onDraw; 0 means none is pending, so a touch at
     * exactly y = 0 is never resolved.
     */
    private float mSlideY = 0;
    private int mSize;
    /**
     * Advance width of "M" in the letter paint, used both as the height of one entry and as the
     * width of the touchable column.
     */
    public float singleLetterH;
    /**
     * Shifts the column's centre down by half this value; defaults to 40dp when the attribute is
     * absent.
     */
    private float mTitleBarHeight;
    private int width, height;
    private int mTouchSlop;

    private int mClickDownPositionX;
    private int mClickDownPositionY;
    private int mClickUpPositionX;
    private int mClickUpPositionY;
    private IOnLetterSideBarSelectCallBack callBack;
    private float letterX;
    private float itemH;
    /**
     * -1 until something is selected, in which case onDraw highlights index 0.
     */
    private int currentSelectIndex = -1;
    /**
     * Set on ACTION_UP for a tap so the next onDraw reports the band even if it is already
     * selected.
     */
    private boolean mIsClick = false;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // Without attrs the colours, text size and padding stay 0, so the text is drawn
        // transparent and at size 0.
        if (attrs != null && context != null) {
            // 获取自定义属性和默认值
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterSideBar);
            if (a != null) {
                textColor = a.getColor(R.styleable.LetterSideBar_barTextColor, getResources().getColor(android.R.color.black));
                selectedTextColor = a.getColor(R.styleable.LetterSideBar_barSelectedTextColor, getResources().getColor(android.R.color.black));
                textSize = a.getDimension(R.styleable.LetterSideBar_barTextSize, CommonUtils.dip2Px(context, 12));
                letterPadding = a.getDimension(R.styleable.LetterSideBar_letterPaddingLeftAndRight, 0);
                mTitleBarHeight = a.getDimension(R.styleable.LetterSideBar_titleBarHeight, CommonUtils.dip2Px(context, 40));
                a.recycle();
            }
        }

        mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLetterPaint.setTextAlign(Paint.Align.CENTER);
        mLetterPaint.setColor(textColor);
        mLetterPaint.setTextSize(textSize);

        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();

        singleLetterH = mLetterPaint.measureText("M");
    }

    private boolean isClickEvent(final int downX, final int downY, final int upX, final int upY, final int mSlop) {
        // 移动距离小于 touch slop 视为点击
        if (Math.abs(upX - downX) < mSlop && Math.abs(upY - downY) < mSlop) {
            return true;
        }
        return false;
    }

    /**
     * 绘制选中的字母
     *
     * @param index 当前字母item的位置
     * @param canvas 画布
     */
    private void onDrawSelectLetters(int index, Canvas canvas) {
        // Text is centre aligned, so letterX is the centre of a column singleLetterH wide inside
        // the right padding; letterX and itemH are kept for the hit test in onDraw.
        letterX = width - singleLetterH / 2f - getPaddingRight();
        itemH = (singleLetterH + letterPadding);
        // For an even count, entry k gets baseline y + itemH * (k - mSize / 2): with 4 entries,
        // indices 0 to 3 sit at y - 2h, y - h, y and y + h.
        float y = (height + mTitleBarHeight) / 2 - letterPadding;
        if (mSize % 2 != 0) { // 字母数为奇数时先绘制中间的字母
            y -= letterPadding;
            mLetterPaint.setColor(mSize / 2 == index ? selectedTextColor : textColor);
            canvas.drawText(mLetters.get(mSize / 2), letterX, y, mLetterPaint);
        }
        for (int i = mSize / 2 - 1; i >= 0; i--) {
            mLetterPaint.setColor(i == index ? selectedTextColor : textColor);
            canvas.drawText(mLetters.get(i), letterX, y - (itemH * (mSize / 2 - i)), mLetterPaint);
        }
        for (int j = mSize / 2; j < mSize; j++) {
            mLetterPaint.setColor(j == index ? selectedTextColor : textColor);
            canvas.drawText(mLetters.get(j), letterX, y + (itemH * (j - mSize / 2)), mLetterPaint);
        }
    }

    private void resetData() {
        // Clearing mIsClick stops a slide from being reported as a tap.
        mClickUpPositionX = mClickUpPositionY = mClickDownPositionX = mClickDownPositionY = 0;
        mIsClick = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mLetters == null) {
            return;
        }
        if (mSlideY != 0) {
            // Bands start at l and are itemH tall: height 1000, title bar 100, itemH 20, 10
            // letters and no padding give l = (1000 - 200 + 100) / 2 = 450, so Y 475 falls in band
            // 1, [470, 490).
            float l = (height - (itemH * mSize) + mTitleBarHeight) / 2 - letterPadding;
            for (int i = 0; i < mSize; i++) {
                float itemY = (itemH * i) + l;
                int next = i + 1;
                // A Y outside every band leaves both the selection and the callback untouched.
                if (mSlideY >= itemY && mSlideY < ((next) * itemH + l)) {
                    // Fire the callback when the index changes or on a click; repeated moves
                    // inside one band report nothing.
                    if (currentSelectIndex != i || mIsClick) {
                        currentSelectIndex = i;
                        if (callBack != null) {
                            callBack.onSelectLetter(i, itemY, mLetters.get(i), mIsClick);
                        }
                        if (mIsClick) {
                            mIsClick = false;
                        }
                    }
                }
            }
            // Clearing the pending Y lets later invalidations repaint without reporting the same
            // touch again.
            mSlideY = 0;
            mIsClick = false;
        }

        if (currentSelectIndex == -1) {
            onDrawSelectLetters(0, canvas);
        } else {
            onDrawSelectLetters(currentSelectIndex, canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for placing the column and for the hit test in onDraw.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches left of the letter column are refused; returning false on ACTION_DOWN
                // means the rest of that gesture is not delivered to this view.
                if (event.getX() < width - getPaddingRight() - singleLetterH) {
                    mSlideY = 0;
                    return false;
                }
                mSlideY = event.getY();
                invalidate();
                mClickDownPositionX = (int) event.getX();
                mClickDownPositionY = (int) event.getY();
                mSlideY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mSlideY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mClickUpPositionY = (int) event.getY();
                mClickUpPositionX = (int) event.getX();
                // A tap resolves at the release Y. A slide has already been reported band by band
                // through ACTION_MOVE, so its release only clears the tap state and redraws.
                if (isClickEvent(mClickDownPositionX, mClickDownPositionY, mClickUpPositionX, mClickUpPositionY, mTouchSlop)) {
                    mIsClick = true;
                    mSlideY = mClickUpPositionY;
                } else {
                    resetData();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mSlideY = 0;
                break;
            // Other actions are consumed without a redraw.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Highlights the entry equal to letter without firing the callback. An empty letter or the
     * literal "常用" selects index 0, while an unknown letter or an empty list leaves the selection
     * as it is, and matching the current index skips the redraw.
     */
    public void setCurrentSelectIndex(String letter) {
        if (mLetters == null) {
            return;
        }
        for (int i = 0; i < mLetters.size(); i++) {
            if (TextUtils.isEmpty(letter) || letter.equals("常用")) {
                currentSelectIndex = 0;
                invalidate();
                break;
            } else if (mLetters.get(i).equals(letter) && currentSelectIndex != i) {
                currentSelectIndex = i;
                invalidate();
                break;
            }
        }
    }

    public void setLetters(List<String> letters) {
        this.mLetters = letters;
        // mSize is cached here, so a list changed in place later keeps the old count until
        // setLetters is called again; a null list throws on size().
        this.mSize = mLetters.size();
        invalidate();
    }

    public void setOnStrSelectCallBack(IOnLetterSideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * position is the top of the band (itemY from the hit test), not the touch Y, and
     * onSelectLetter runs during the drawing pass.
     */
    public interface IOnLetterSideBarSelectCallBack {
        /**
         * 获取当前字母
         * @param index 当前item
         * @param position 当前位置坐标
         * @param selectStr 当前item的字母
         * @param isClick 真为点击事件  否则为滑动
         */
        void onSelectLetter(int index, float position, String selectStr, boolean isClick);
    }
}
