/*
 * Text field with a clear icon on its right. The icon shows only while the field has focus and
 * holds text, and while setForeverInvisibleClearDrawable has not turned it off. Focus changes and
 * text changes both recompute the icon. Releasing a touch within the icon's horizontal span
 * empties the text, and that text change hides the icon. The padding between text and icon is 4
 * dp.
 */
package com.quasavex.assistant.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.bytedance.mpaas.share.R;

@SuppressLint({"AppCompatCustomView"})
public final class EditTextRightClear extends EditText {

    public Drawable clearDrawable;

    public boolean clearDrawableForeverHidden;

    public EditTextRightClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.searchview_icon_delete, null);
        // Converts 4 dp to pixels, rounded. For example, density 2.75 gives 11 px.
        setCompoundDrawablePadding(Math.round(4 * getResources().getDisplayMetrics().density));
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        boolean show = this.hasFocus() && this.length() > 0;
        // The flag is read only here and in onTextChanged, so changing it leaves an icon already
        // shown in place until the next focus or text change.
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, (!this.clearDrawableForeverHidden && show) ? this.clearDrawable : null, null);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        boolean show = this.hasFocus() && text.length() > 0;
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, (!this.clearDrawableForeverHidden && show) ? this.clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 1 is MotionEvent.ACTION_UP. drawable is non-null only while the clear icon is the shown
        // right-hand drawable, so taps do nothing while it is hidden.
        if (action == 1) {
            Drawable drawable = this.getCompoundDrawables()[2] == this.clearDrawable ? this.clearDrawable : null;
            // Only x is tested, so a touch at any height in the view counts. For example, width
            // 300, right padding 16 and a 40 px icon clear the text for x from 244 to 284.
            if (drawable != null && event.getX() <= (float)(this.getWidth() - this.getPaddingRight()) && event.getX() >= (float)(this.getWidth() - this.getPaddingRight() - drawable.getBounds().width())) {
                this.setText("");
            }
        }

        // The superclass still handles the event, which keeps normal focus and cursor behavior.
        return super.onTouchEvent(event);
    }

    public final void setForeverInvisibleClearDrawable(boolean foreverInvisibleClearDrawable) {
        this.clearDrawableForeverHidden = foreverInvisibleClearDrawable;
    }
}
