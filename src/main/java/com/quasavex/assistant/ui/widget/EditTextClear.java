/*
 * Text field that shows a clear icon at its right edge while it has focus and contains text. Focus
 * changes and text changes both recompute the icon, and a touch released over the icon empties the
 * text. Emptying the text fires onTextChanged, which removes the icon again.
 * setForeverInvisibleClearDrawable suppresses the icon from the next focus or text change onward.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.bytedance.mpaas.share.R;

public class EditTextClear extends AppCompatEditText {
    public Drawable clearDrawable;
    public boolean clearDrawableForeverHidden = false;

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        clearDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_clear, null);
        int drawablePadding = 6;
        float scale = getResources().getDisplayMetrics().density;
        // Converts 6 dp to pixels. For example, density 2.0 gives 12 px and density 1.5 gives 9
        // px.
        int dp2px_6 = Math.round(drawablePadding * scale);
        setCompoundDrawablePadding(dp2px_6);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        boolean show = hasFocus() && (length() > 0);
        // Index 2 of the compound drawables is the right-hand one, and passing null there removes
        // the icon.
        setCompoundDrawablesWithIntrinsicBounds(null, null, (clearDrawableForeverHidden ? false : show) ? clearDrawable : null, null);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        boolean show = hasFocus() && (text.length() > 0);
        setCompoundDrawablesWithIntrinsicBounds(null, null, (clearDrawableForeverHidden ? false : show) ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 1 is MotionEvent.ACTION_UP, so the text is cleared when the finger lifts, not when it
        // goes down.
        if (action == 1) {
            // Matching clearDrawable means the icon is currently shown, with bounds set to its
            // intrinsic size. The hit zone is the icon's width, ending at the right padding. For
            // example, width 400, padding 20 and a 48 px icon accept x from 332 to 380.
            boolean touchable = clearDrawable != null && getCompoundDrawables()[2] == clearDrawable
                    && event.getX() <= (getWidth() - getPaddingRight())
                    && event.getX() >= (getWidth() - getPaddingRight() - clearDrawable.getBounds().width());
            if (touchable) {
                setText("");
            }
        }

        // The event still goes through normal handling, so focus and cursor behave as usual even
        // after a clear.
        return super.onTouchEvent(event);
    }

    public void setForeverInvisibleClearDrawable(boolean foreverInvisibleClearDrawable) {
        clearDrawableForeverHidden = foreverInvisibleClearDrawable;
    }
}
