/*
 * Wraps a checkable image: the constructor inflates the checkable image layout into this frame,
 * onFinishInflate looks up the CheckableImageView child, and setChecked passes the state to that
 * child and asks for a redraw. The checkableImageView field stays null until onFinishInflate has
 * run, so setChecked must not be called before then.
 */
package com.quasavex.assistantphone.connect.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;

@SuppressLint("AppCompatCustomView")
public class CheckableFrameLayout extends FrameLayout {
    public CheckableImageView checkableImageView;

    public CheckableFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.connect_checkable_image, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        checkableImageView = (CheckableImageView) findViewById(R.id.checkable_imageview);
    }

    public void setChecked(boolean checked) {
        checkableImageView.setChecked(checked);
        // postInvalidate only schedules the redraw, so setChecked may be called from a non-UI
        // thread.
        checkableImageView.postInvalidate();
    }
}
