/*
 * Search input field with a search icon at the start and a clear icon at the end. The clear icon
 * shows only while the field has focus and holds text, unless setForeverInvisibleClearDrawable
 * turned it off. Text changes and focus changes both call updateDrawables. A touch that lifts
 * inside the clear icon's horizontal span empties the text.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Dimension;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.bytedance.picovr.toplayer.R;

public class EditTextClear extends AppCompatEditText {

    public boolean foreverInvisibleClear = false;
    public Drawable searchDrawable;
    public Drawable clearDrawable;

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        clearDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_view_delete, null);
        searchDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_view_search, null);

        searchDrawable.setBounds(0, 0, dpToPx(18), dpToPx(18));
        setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);

        // Leaves a 4 dp gap between the icons and the text.
        setCompoundDrawablePadding(dpToPx(4));
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDrawables(hasFocus() && text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of the compound drawables is the right-hand one. The identity check means
            // the clear area only counts while updateDrawables has put the clear icon there.
            if (clearDrawable != null && getCompoundDrawables()[2] == clearDrawable) {
                // 抬起位置落在右侧清除图标范围内时清空文本
                boolean tappedX = event.getX() <= getWidth() - getPaddingRight() &&
                        event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
                if (tappedX) {
                    setText("");
                }
            }
        }
        // The event still goes to the superclass, so normal cursor and focus handling happen even
        // after a clear.
        return super.onTouchEvent(event);
    }

    public int dpToPx(@Dimension(unit = Dimension.DP) int dp) {
        // Example: at density 2.75, 18 dp is 49.5, which Math.round turns into 50 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void updateDrawables(boolean showClearButton) {
        // This flag overrides the caller's wish, so no text or focus state can bring the clear
        // icon back.
        if (foreverInvisibleClear) {
            showClearButton = false;
        }
        setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null,
                showClearButton ? clearDrawable : null, null);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the clear icon. Regaining focus with text shows it again.
        updateDrawables(hasFocus() && length() > 0);
    }

    public void setForeverInvisibleClearDrawable(boolean foreverInvisibleClear) {
        this.foreverInvisibleClear = foreverInvisibleClear;
    }
}
