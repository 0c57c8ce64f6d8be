/*
 * A settings row like the plainer menu item, with a right side that shows either a text or an
 * icon, or nothing. The constructor reads icon, color, texts, the right icon and three switches
 * from attributes, finds four child views and calls updateViews. The setters change one field and
 * redraw through updateViews, and getRightImageView gives callers the right icon view to load
 * images into it directly.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.mpaas.share.R;

import app.sport.util.SportUtils;
import app.ui.widget.WidgetAttrIds;

public class MenuItemContainer2 extends RelativeLayout {
    public Drawable icon;

    public TextView leftTextView;

    public int textColor;

    public String leftText;

    public TextView rightTextView;

    public Drawable rightIcon;

    public ImageView rightImageView;

    public String rightText;

    public boolean showRight;

    public int rightMode;

    public boolean showUnderline;

    public View underlineView;

    public MenuItemContainer2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(context, R.layout.layout_menu_item_2, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetAttrIds.MenuItemContainer2);
        icon = ta.getDrawable(0);
        // Slot 2 is the text color, falling back to the app's secondary text color when absent.
        textColor = ta.getColor(2,
                ContextCompat.getColor(context, R.color.color_pico_text_2));
        leftText = ta.getString(1);
        rightIcon = ta.getDrawable(3);
        rightText = ta.getString(4);
        // The right side is shown by default (slot 5 true), in text mode (slot 6 is 2), and the
        // divider is off (slot 7).
        showRight = ta.getBoolean(5, true);
        rightMode = ta.getInt(6, 2);
        showUnderline = ta.getBoolean(7, false);
        ta.recycle();

        leftTextView = findViewById(R.id.left_text);
        rightTextView = findViewById(R.id.right_text);
        rightImageView = findViewById(R.id.right_image);
        underlineView = findViewById(R.id.underline);

        updateViews();
    }

    public final void updateViews() {
        // The icon is applied only when present, so with a null icon any compound drawable already
        // on the left text stays.
        if (icon != null) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            leftTextView.setCompoundDrawablePadding(
                    SportUtils.dpToPx(leftTextView.getContext(), 8.0F));
        }
        leftTextView.setTextColor(textColor);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
        // The right image and text are filled in every time, even when hidden, so switching modes
        // shows current content straight away.
        rightImageView.setImageDrawable(rightIcon);

        // Right mode 1 shows the icon, 2 shows the text.
        if (showRight) {
            // A rightMode other than 1 or 2 changes neither view's visibility, so both keep
            // whatever the layout or an earlier call gave them.
            if (1 == rightMode) {
                rightTextView.setVisibility(GONE);
                rightImageView.setVisibility(VISIBLE);
            } else if (2 == rightMode) {
                rightTextView.setVisibility(VISIBLE);
                rightImageView.setVisibility(GONE);
            }
        } else {
            // When showRight is false, both right views are hidden whatever rightMode holds.
            rightTextView.setVisibility(GONE);
            rightImageView.setVisibility(GONE);
        }

        underlineView.setVisibility(showUnderline ? VISIBLE : GONE);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        updateViews();
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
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
