/*
 * Search bar that inflates search_view_layout into itself and wraps an EditTextClear. The
 * constructor reads the text color, hint color, hint text and hint size from styled attributes
 * before inflating, then applies them to the edit text. Public methods pass content, listeners,
 * size and background through to that edit text.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;

import app.forum.style.ForumStyleable;

public class SearchView extends LinearLayout {
    public LinearLayout searchBlockLayout;

    public EditTextClear editText;

    public String hintText;
    public int hintTextSize;

    public int textColor;
    public int hintColor;

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Attributes are read by index into ForumStyleable.ATTR_IDS, and the colorText color is
        // the fallback for both colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ForumStyleable.ATTR_IDS);

        int grayColor = context.getResources().getColor(R.color.colorText, null);
        textColor = typedArray.getColor(10, grayColor);

        hintColor = typedArray.getColor(21, grayColor);

        hintText = typedArray.getString(20);

        // The default of 12 is in pixels, as getDimensionPixelSize returns pixels.
        hintTextSize = typedArray.getDimensionPixelSize(22, 12);

        typedArray.getInteger(15, 150);

        typedArray.getColor(14, context.getResources().getColor(com.bytedance.applog.R.color.white, null));

        // Recycle only after every attribute read, since a recycled TypedArray must not be used
        // again.
        typedArray.recycle();

        // Inflation must come before the findViewById calls below, which look up the children it
        // adds.
        inflate(context, R.layout.search_view_layout, this);

        editText = findViewById(R.id.et_search);
        // setTextSize with no unit is in sp, so typed text is 14 sp. The hint uses its own pixel
        // size.
        editText.setTextSize(14);
        editText.setTextColor(textColor);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        editText.setHintTextColor(hintColor);
        if (!TextUtils.isEmpty(hintText)) {
            SpannableString ss = new SpannableString(hintText);
            // dip set to false makes hintTextSize a pixel value, matching the
            // getDimensionPixelSize read above.
            AbsoluteSizeSpan hintTextSpan = new AbsoluteSizeSpan(hintTextSize, false);
            ss.setSpan(hintTextSpan, 0, ss.length(), 33);
            SpannedString ssr = new SpannedString(ss);
            editText.setHint(ssr);
        }

        searchBlockLayout = findViewById(R.id.search_block_layout);
        searchBlockLayout.setGravity(Gravity.CENTER_VERTICAL);
    }

    public String getEditTextContent() {
        // Leading and trailing spaces are dropped, so input of only spaces returns an empty
        // string.
        return editText.getText().toString().trim();
    }

    public void setEditTextContent(String content) {
        editText.setText(content); // 设置搜索框文本

        // Places the cursor after the new text. content must not be null.
        editText.setSelection(content.length()); // 设置搜索框光标集中到后面
    }

    public void setEditTextBackgroundColor(int color) {
        editText.setBackgroundColor(color);
    }

    public void setEditTextHeight(int height) {
        editText.setHeight(height);
    }

    public void setAddTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public EditTextClear getEditTextInstance() {
        return editText;
    }

    public void setEditTextClearOnKeyListener(View.OnKeyListener listener) {
        editText.setOnKeyListener(listener);
    }
}
