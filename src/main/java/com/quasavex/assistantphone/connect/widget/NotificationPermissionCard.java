/*
 * Builds a horizontal row in code: an icon, a column with the title over the description that
 * takes the spare width, and a status text at the end. Callers fill the texts and the icon through
 * the setters, and setStatus maps a check result to a label and a color.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.picovr.toplayer.R;

import app.assistant.phone.connect.status.CheckResult;

/**
 * One permission row of the mirror-casting check page: icon, title, description and its state.
 */
public class NotificationPermissionCard extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final TextView status;

    public NotificationPermissionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        // LayoutParams takes raw pixels here, so the 96 by 96 icon does not scale with screen
        // density.
        addView(icon, new LayoutParams(96, 96));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        description = new TextView(context);
        texts.addView(title);
        texts.addView(description);
        // Width 0 with weight 1 gives the text column all the width the icon and the status leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        status = new TextView(context);
        addView(status);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setStatus(CheckResult result) {
        // The result must not be null: a switch on a null enum throws NullPointerException.
        switch (result) {
            case PASS:
                status.setText(R.string.mirror_permission_status_pass);
                status.setTextColor(getContext().getColor(R.color.color_pico_green_7));
                break;
            case BLOCK:
                status.setText(R.string.mirror_permission_status_block);
                status.setTextColor(getContext().getColor(R.color.color_pico_red_6));
                break;
            // Any result other than PASS and BLOCK shows the warning label, in a color given
            // inline as RGB rather than taken from resources.
            default:
                status.setText(R.string.mirror_permission_status_warning);
                status.setTextColor(Color.rgb(0xC2, 0x7C, 0x0E));
                break;
        }
    }
}
