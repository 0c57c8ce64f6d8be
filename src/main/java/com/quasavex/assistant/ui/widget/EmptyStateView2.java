/*
 * A lighter placeholder with only a poster and a title, built on the same empty-versus-error
 * pattern as the fuller view. The constructor inflates its layout, reads type and title from
 * attributes, finds the two child views and calls updateViews. Every setter, and setStyleAndType,
 * stores its value and then calls updateViews again.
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

public class EmptyStateView2 extends RelativeLayout {

    public ImageView posterView;

    public Drawable poster;

    public TextView titleView;

    public int style;

    public String title;

    public int type;

    public EmptyStateView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(context, R.layout.layout_empty_state_2, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetAttrIds.ringSubAttrs);
        // Slot 1 is type, defaulting to 1 (error), and slot 2 is the title. Style is never read
        // from attributes, so it stays 0 and the title remains hidden until setStyleAndType passes
        // 1.
        type = ta.getInt(1, 1);
        title = ta.getString(2);
        ta.recycle();

        posterView = findViewById(R.id.state_poster);
        titleView = findViewById(R.id.state_title);

        updateViews();
    }


    // Style 1 shows the title; type 0 means empty, any other type means error.
    public final void updateViews() {
        if (1 == style) {
            titleView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                // With no title set, type 0 falls back to the default empty text and any other
                // type falls back to the error tip.
                titleView.setText(getContext().getString(0 == type ?
                        R.string.default_empty :
                        R.string.forum_feed_error_tip));
            }
        } else {
            // When the title is hidden, the poster below is still applied.
            titleView.setVisibility(GONE);
        }

        if (null != poster) {
            posterView.setImageDrawable(poster);
        } else {
            posterView.setImageResource(0 == type ?
                    R.drawable.image_empty :
                    R.drawable.image_error);
        }
    }

    public void setStyleAndType(int style, int type) {
        // Both fields are stored before the single redraw, so the view never shows a style from
        // one call paired with a type from another.
        this.style = style;
        this.type = type;
        updateViews();
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public void setPoster(@DrawableRes int resId) {
        this.poster = ResourcesCompat.getDrawable(getResources(), resId, null);
        updateViews();
    }

    public void setPoster(Drawable poster) {
        this.poster = poster;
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
