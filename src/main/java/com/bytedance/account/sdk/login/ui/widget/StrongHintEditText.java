/*
 * An EditText that can show a "strong hint": a hint drawn in the text color, or in a chosen color,
 * that stands in for a value the user has not typed. getFinalText returns that value while the
 * strong hint is active and the typed text otherwise. Any text change cancels the strong hint and
 * restores the hint text and hint colors saved when it was first applied.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;

import com.bytedance.account.sdk.login.R;

public class StrongHintEditText extends AppCompatEditText {
    private ColorStateList mHintColorStateList;
    private String mHintText;
    private String mScreenStrongHintText;
    private String mOriginStrongHintText;
    @ColorInt
    private int mStrongHintTextColor = -1;
    private boolean mIsUseStrongHint;

    public StrongHintEditText(Context context) {
        this(context, null);
    }

    public StrongHintEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public StrongHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(innerTextWatcher);
    }

    /**
     * Runs after every edit, including text set from code, so any content ends the strong hint.
     */
    private TextWatcher innerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            cancelStrongHint();
        }
    };

    /**
     * Puts back the hint and colors saved by setStrongHint. Does nothing when no strong hint is
     * active.
     */
    private void cancelStrongHint() {
        if (mIsUseStrongHint) {
            mIsUseStrongHint = false;
            setHintTextColor(mHintColorStateList);
            setHint(mHintText);
        }
    }

    public boolean isIsUseStrongHint() {
        return mIsUseStrongHint;
    }

    /**
     * While the strong hint is active, this returns originHint even though the field's real text
     * is empty.
     */
    public String getFinalText() {
        if (mIsUseStrongHint) {
            return mOriginStrongHintText;
        }
        return super.getText().toString();
    }

    public String getOriginStrongHintText() {
        return mOriginStrongHintText;
    }

    public void setStrongHint(String hint) {
        setStrongHint(hint, hint);
    }

    /**
     * The normal hint and colors are saved only when no strong hint is active, so a second call
     * keeps the first saved values and does not save the strong hint as the normal one. setHint
     * changes only the hint and not the text, so the watcher does not clear the flag set just
     * after it.
     */
    public void setStrongHint(String originHint, String screenHint) {

        if (!mIsUseStrongHint) {
            mHintColorStateList = getHintTextColors();
            mHintText = getHint() == null ? null : getHint().toString();
            if (mStrongHintTextColor == -1) {
                setHintTextColor(getTextColors());
            } else {
                setHintTextColor(mStrongHintTextColor);
            }
        }
        setHint(screenHint);
        mIsUseStrongHint = true;
        mOriginStrongHintText = originHint;
        mScreenStrongHintText = screenHint;
    }

    /**
     * While inactive, this saves the current hint colors again. While active, it recolors the
     * shown strong hint at once.
     */
    public void setStrongHintTextColor(@ColorInt int color) {
        mStrongHintTextColor = color;

        if (!mIsUseStrongHint) {
            mHintColorStateList = getHintTextColors();
        }

        if (mIsUseStrongHint) {
            setHintTextColor(color);
        }
    }
}
