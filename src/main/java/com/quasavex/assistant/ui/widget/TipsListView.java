/*
 * Shows a hint row whose text comes from an XML attribute or from setHintText, inflating its
 * layout into itself before reading the attributes.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.widget.WidgetAttrIds;

import com.bytedance.mpaas.share.R;

public class TipsListView extends RelativeLayout {

    public String hintString;

    public AppCompatTextView hintTextView;

    public TipsListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        hintString = "";

        inflate(context, R.layout.item_tips_hint, this);

        TypedArray a = context.obtainStyledAttributes(attrs, WidgetAttrIds.TipsListView);
        hintString = a.getString(0);

        a.recycle();

        hintTextView = findViewById(R.id.hint_text);

        // A null or empty attribute keeps the text defined in the inflated layout.
        if (!TextUtils.isEmpty(hintString)) {
            hintTextView.setText(hintString);
        }
    }

    /**
     * Set the hint text if it is not empty.
     */
    public void setHintText(String hint) {
        // Null or empty input is ignored, so this method cannot clear the hint.
        if (!TextUtils.isEmpty(hint)) {
            hintString = hint;
            hintTextView.setText(hintString);
        }
    }

}
