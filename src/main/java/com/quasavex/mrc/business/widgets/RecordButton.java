package com.quasavex.mrc.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The record button of the MRC record page: each press (a tap, or the headset's auto record)
 * starts or stops recording, and tells its callback which.
 */
public class RecordButton extends Button {
    public Callback callback;
    public boolean recording;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        recording = !recording;
        if (callback != null) {
            callback.onRecordChanged(recording);
        }
    }

    public void setRecordButtonCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onRecordChanged(boolean isRecord);
    }
}
