/*
 * Character counter for post content, shown as "count/max". setTextForCheckMaxCount records the
 * current length. It turns the text red and adds the errorTipsRes message once the length passes
 * maxCount, which defaults to 5000. The error message can be swapped with setErrorTipsRes.
 */
package com.quasavex.assistant.forum.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.picovr.toplayer.R;

import app.util.AppUtils2;

public class PostCounterTextView extends AppCompatTextView {
    public int maxCount = 5000;
    public int count = 0;
    public int errorTipsRes = R.string.post_content_too_long;

    public PostCounterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Draws the initial "count/max" text once the layout has inflated. With the defaults this
        // is "0/5000".
        setMaxCount(maxCount);
    }

    public void setErrorTipsRes(int errorTipsRes) {
        this.errorTipsRes = errorTipsRes;
    }

    @SuppressLint("SetTextI18n")
    public void setMaxCount(int mCount) {
        maxCount = mCount;
        // This form has no leading space, unlike the text from setTextForCheckMaxCount.
        setText(AppUtils2.newBuilderWith(count + "/").append(mCount).toString());
    }

    public void setTextForCheckMaxCount(int length) {
        count = length;
        int maxLength = maxCount;
        String lengthTipsString = String.format(" %s/%s", length, maxLength);

        // Reaching the limit exactly is still fine. Example: 5000 shows " 5000/5000" in gray,
        // while 5012 shows the error message plus " 5012/5000" in red.
        if (length > maxLength) {
            setTextColor(getResources().getColor(com.quasavex.assistantphone.global.R.color.red, null));
            setText(getContext().getString(errorTipsRes) + lengthTipsString);
        } else {
            setTextColor(getResources().getColor(R.color.color_gray_footer, null));
            setText(lengthTipsString);
        }
    }
}
