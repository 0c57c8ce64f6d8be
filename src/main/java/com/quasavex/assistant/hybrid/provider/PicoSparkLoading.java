/*
 * Wraps the pico_dialog_loading layout in a FrameLayout, inflating it into this view on
 * construction so it can be added as a single loading view.
 */
package com.quasavex.assistant.hybrid.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bytedance.mpaas.share.R;

public final class PicoSparkLoading extends FrameLayout {

    public PicoSparkLoading(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.pico_dialog_loading, this, true);
    }
}
