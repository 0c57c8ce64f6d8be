/*
 * A recording screen view that inflates its layout and holds the timer text, settings, exit and
 * record controls. Static bind methods reach the private setters: one gives all three controls a
 * shared click listener, and the other wraps a record-state callback so the page reacts before the
 * caller does.
 */
package com.quasavex.mrc.business.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.widgets.RecordButton;

import app.mrc.core.ViewUtils;

public final class RecordPage extends ConstraintLayout {

    public TextView tvTime;
    @NonNull
    public ImageView ivSettings;
    @NonNull
    public ImageView ivExit;
    @NonNull
    public RecordButton btnRecord;

    public RecordPage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout is attached to this page on inflation, which the following findViewById
        // lookups need.
        LayoutInflater.from(context).inflate(R.layout.page_record, this, true);
        tvTime = findViewById(R.id.tv_time);
        ivSettings = findViewById(R.id.iv_record_settings);
        ivExit = findViewById(R.id.iv_record_exit);
        btnRecord = findViewById(R.id.btn_record);
    }

    /**
     * One listener serves settings, exit and record, so it must branch on the clicked view.
     */
    private void setClickListener(View.OnClickListener listener) {
        ViewUtils.setOnClick(ivSettings, listener);
        ViewUtils.setOnClick(ivExit, listener);
        ViewUtils.setOnClick(btnRecord, listener);
    }

    private void setRecordButtonClickListener(RecordButton.Callback callback) {
        btnRecord.setRecordButtonCallback(new RecordButton.Callback() {
            @Override
            public void onRecordChanged(boolean isRecord) {
                // While recording, exit and settings turn INVISIBLE and keep their layout space;
                // isRecord false makes both VISIBLE again, and only then is the caller's callback
                // told.
                ivExit.setVisibility(isRecord ? INVISIBLE : VISIBLE);
                ivSettings.setVisibility(isRecord ? INVISIBLE : VISIBLE);
                callback.onRecordChanged(isRecord);
            }
        });
    }

    public static final int DEFAULT_VALUE = 0;

    public static final void bindRecordButtonClickListener(RecordPage recordPage, RecordButton.Callback callback) {
        recordPage.setRecordButtonClickListener(callback);
    }

    public static final void bindClickListener(RecordPage recordPage, View.OnClickListener listener) {
        recordPage.setClickListener(listener);
    }
}
