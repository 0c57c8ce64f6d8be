/*
 * A ClickableSpan that forwards clicks to a given listener and keeps the link colour but drops the
 * underline.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 没有下划线的点击事件
 */
public class NoUnderlineClickableSpan extends ClickableSpan implements View.OnClickListener {

    private final View.OnClickListener mOnClickListener;

    public NoUnderlineClickableSpan(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null listener makes clicks a no-op.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which sets the link colour and turns the underline on, so only the
        // underline is overridden.
        ds.setUnderlineText(false);
    }
}
