/*
 * Shows a placeholder for an empty or failed screen: a poster image, a title, an optional subtitle
 * and an action button. The constructor inflates the layout, reads type, style, poster and the
 * three texts from XML attributes, finds the child views and calls updateViews. Each setter
 * changes one field and then calls updateViews again, so the views are rebuilt from the fields
 * after each change. The caller supplies the button's click handling through
 * setOnButtonClickListener.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.bytedance.mpaas.share.R;

import app.ui.widget.WidgetAttrIds;

public class EmptyStateView extends RelativeLayout {

    public String buttonText;

    public ImageView posterView;

    public Drawable poster;

    public TextView titleView;

    public TextView subtitleView;

    public TextView handleView;

    public int style;

    public String subtitle;

    public String title;

    public int type;

    public EmptyStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // The layout has to be inflated before the findViewById calls below, otherwise they return
        // null and updateViews throws.
        inflate(context, R.layout.layout_empty_state, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetAttrIds.ringAttrs);
        // Attribute slots: 3 is type and 2 is style, both defaulting to 1, so a view with no
        // attributes shows its texts in the error form. Slot 1 is the poster, 5 the title, 4 the
        // subtitle and 0 the button text, and each is null when absent.
        type = ta.getInt(3, 1);
        style = ta.getInt(2, 1);
        poster = ta.getDrawable(1);
        title = ta.getString(5);
        subtitle = ta.getString(4);
        buttonText = ta.getString(0);
        ta.recycle();

        posterView = findViewById(R.id.state_poster);
        titleView = findViewById(R.id.state_title);
        subtitleView = findViewById(R.id.state_subtitle);
        handleView = findViewById(R.id.state_handle);

        updateViews();
    }


    // Style 1 shows the texts and the button; type 0 means empty, any other type means error.
    public final void updateViews() {
        if (1 == style) {
            titleView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                // When no title is set, the text falls back by type: 0 gives the no-content tip,
                // and any other value, including the default 1, gives the error tip.
                titleView.setText(getContext().getString(0 == type ?
                        R.string.forum_feed_not_content_tip :
                        R.string.forum_feed_error_tip));
            }

            // A null or empty subtitle hides the subtitle row instead of showing a blank line.
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
            }

            // The button depends only on type, so type 0 hides it even when buttonText is set; its
            // text still falls back to the default label below.
            handleView.setVisibility(0 == type ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(buttonText)) {
                handleView.setText(buttonText);
            } else {
                handleView.setText(getContext().getString(R.string.forum_feed_error_button_title));
            }
        } else {
            // Any style other than 1, for example 0, hides all three texts, but the poster below
            // is still set.
            titleView.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
            handleView.setVisibility(GONE);
        }

        // A poster from the attribute or from setPoster takes priority; only when it is null is
        // the built-in image chosen by type.
        if (null != poster) {
            posterView.setImageDrawable(poster);
        } else {
            posterView.setImageResource(0 == type ?
                    R.drawable.image_empty :
                    R.drawable.image_error);
        }
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        updateViews();
    }


    public void setOnButtonClickListener(OnClickListener onClickListener) {
        // The listener is attached straight to the button view, which is hidden while type is 0,
        // so it only receives clicks for the other types.
        handleView.setOnClickListener(onClickListener);
    }

    public void setPoster(@DrawableRes int resId) {
        // Passing a null theme resolves the drawable without theme attributes; the result becomes
        // the poster and replaces the type-based image.
        this.poster = ResourcesCompat.getDrawable(getResources(), resId, null);
        updateViews();
    }

    public void setPoster(Drawable poster) {
        this.poster = poster;
        updateViews();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        updateViews();
    }

    public void setTitle(String title) {
        this.title = title;
        updateViews();
    }

    public void setTitleRes(@StringRes int res) {
        this.title = getContext().getString(res);
        updateViews();
    }
}
