/*
 * Builds a settings row with an optional icon, a title and a switch from XML attributes. It
 * inflates its layout into itself and exposes the switch, the title view and the icon through
 * getters so callers can attach listeners or change the content.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.widget.WidgetAttrIds;

import com.bytedance.mpaas.share.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The setting item is as follows :
 * (1) Left side is an icon and title text, (The icon can be variable)
 * (2) The right side is a Switch.
 */
public final class SwitchSettingItem extends ConstraintLayout {

    public String title;
    public TextView mTitleTextView;
    public int iconResId;
    public CardView iconRoot;
    public SimpleDraweeView iconImage;
    public Switch mSwitch;

    public SwitchSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        String titleDefaultString = "";
        title = titleDefaultString;
        // -1 marks that there is no icon; it is also the default passed to getResourceId below.
        iconResId = -1;

        TypedArray a = context.obtainStyledAttributes(attrs, WidgetAttrIds.SwitchSettingItemAttrs);
        // getString returns null when the attribute is absent, which replaces the empty default;
        // TextView.setText then shows no text.
        title = a.getString(1);
        iconResId = a.getResourceId(0, -1);
        a.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.switch_setting_item, this);

        mTitleTextView = view.findViewById(R.id.switch_setting_item_text);
        mTitleTextView.setText(title);

        iconRoot = view.findViewById(R.id.switch_setting_item_icon_root);
        iconImage = view.findViewById(R.id.switch_setting_item_icon);

        // Without an icon, both the card and the image are set to GONE; otherwise Fresco loads the
        // drawable resource into the image.
        if (iconResId == -1) {
            iconRoot.setVisibility(View.GONE);
            iconImage.setVisibility(View.GONE);
        } else {
            iconRoot.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setActualImageResource(iconResId);
        }

        mSwitch = view.findViewById(R.id.switch_setting_item_switch);
    }

    /**
     * The getters return the live child views, so changes made through them show directly in this
     * row.
     */
    public final Switch getSwitch() {
        return mSwitch;
    }

    public final TextView getTitleText() {
        return mTitleTextView;
    }

    public final SimpleDraweeView getIcon() {
        return iconImage;
    }

}
