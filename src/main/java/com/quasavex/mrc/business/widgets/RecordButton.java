package com.quasavex.mrc.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The record button of the MRC record page; it tells its callback when recording starts or stops.
 */
public class RecordButton extends Button {
    public Callback callback;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordButtonCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onRecordChanged(boolean isRecord);
    }
}
