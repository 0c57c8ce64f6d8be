/*
 * Image view that looks disabled and takes no clicks when disabled. setEnabled also sets opacity
 * to 30% when disabled and to full when enabled, and sets clickability to match.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DisableImageView extends AppCompatImageView {

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
        // Because clickability follows enabled, enabling the view also makes it clickable even if
        // it was not clickable before.
        setClickable(enabled);
    }

    protected DisableImageView() {
        super(null);
    }

    public DisableImageView(Context context) {
        super(context);
    }

    public DisableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
