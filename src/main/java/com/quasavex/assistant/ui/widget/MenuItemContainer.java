/*
 * A settings-style row: left text with an optional leading icon, right text and an optional bottom
 * divider. The constructor reads these from XML attributes, finds the child views in the inflated
 * layout and calls updateViews. The setters update one field and then call updateViews, which
 * reapplies every field to the views.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.mpaas.share.R;

import app.sport.util.SportUtils;
import app.ui.widget.WidgetAttrIds;

public class MenuItemContainer extends RelativeLayout {
    public Drawable icon;

    public TextView leftTextView;

    public int textColor;

    public String leftText;

    public TextView rightTextView;

    public String rightText;

    public boolean showUnderline;

    public View underlineView;

    public MenuItemContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(context, R.layout.layout_menu_item, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetAttrIds.MenuItemContainer);
        icon = ta.getDrawable(0);
        // Slot 2 is the left text color. Without it, the color falls back to the app's secondary
        // text color resource, so the row never gets a zero, fully transparent color.
        textColor = ta.getColor(2,
                ContextCompat.getColor(context, R.color.color_pico_text_2));
        leftText = ta.getString(1);
        rightText = ta.getString(3);
        // The divider is off unless the attribute turns it on.
        showUnderline = ta.getBoolean(4, false);
        ta.recycle();

        leftTextView = findViewById(R.id.left_text);
        rightTextView = findViewById(R.id.right_text);
        underlineView = findViewById(R.id.underline);

        updateViews();
    }

    public final void updateViews() {
        // A null icon leaves the left text's compound drawables as they are, so a call that
        // follows never clears an icon already set.
        if (icon != null) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // The 8 dp gap is converted to pixels with the view's own context, so it scales with
            // screen density.
            leftTextView.setCompoundDrawablePadding(
                    SportUtils.dpToPx(leftTextView.getContext(), 8.0F));
        }
        leftTextView.setTextColor(textColor);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
        // GONE removes the divider from layout instead of leaving empty space.
        underlineView.setVisibility(showUnderline ? VISIBLE : GONE);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        updateViews();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        updateViews();
    }

    public void setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
        updateViews();
    }
}
