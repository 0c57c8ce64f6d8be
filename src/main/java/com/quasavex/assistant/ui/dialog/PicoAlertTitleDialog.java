/*
 * An alert dialog with a title, a message and negative and positive buttons, built from a layout
 * chosen by the caller, with DEFAULT_LAYOUT as the standard choice. The constructor sets the
 * content view and then init looks up the four views by id, so any layout passed in must define
 * those ids. The setters write text and click listeners into the views. Setting a message also
 * queues a TitleGravityRunnable on the message view, which runs later on the UI thread.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistant.ui.widget.NoUnderLineURLSpanTextView;

import app.ui.dialog.click.TitleGravityRunnable;

public class PicoAlertTitleDialog extends AppCompatDialog {

    public static final int DEFAULT_LAYOUT = R.layout.pico_alert_title_dialog;

    private AppCompatTextView mTitleView;

    private NoUnderLineURLSpanTextView mContentView;

    private TextView mNegativeBtn;
    private TextView mPositiveBtn;

    public PicoAlertTitleDialog(Context context, int layout) {
        super(context, R.style.PicoAlertDialog);
        // init must follow setContentView, since its lookups need the inflated layout.
        this.setContentView(layout);
        init();
    }

    private void init() {
        mTitleView = findViewById(R.id.alert_dialog_title);
        // The view with this id must be a NoUnderLineURLSpanTextView, or the assignment fails with
        // a ClassCastException.
        mContentView = findViewById(R.id.alert_dialog_message);
        mNegativeBtn = findViewById(R.id.alert_dialog_no_button);
        mPositiveBtn = findViewById(R.id.alert_dialog_yes_button);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        mContentView.setText(message);
        // The style step runs after every message change, through either overload.
        setTextStyle(mContentView);

    }

    public void setMessage(int strId) {

        mContentView.setText(strId);
        setTextStyle(mContentView);

    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeBtn.setText(text);
        mNegativeBtn.setOnClickListener(listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        mNegativeBtn.setText(textId);
        mNegativeBtn.setOnClickListener(listener);
    }

    public void setOnMessageURLSpanClickListener(NoUnderLineURLSpanTextView.OnURLSpanClickListener listener) {
        // The only setter that guards against a missing view; the others throw if the layout lacks
        // their id.
        if (mContentView != null) {
            mContentView.setOnURLSpanClickListener(listener);
        }
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setOnClickListener(listener);
    }


    public void setPositiveButton(int textId, View.OnClickListener listener) {
        mPositiveBtn.setText(textId);
        mPositiveBtn.setOnClickListener(listener);
    }


    public void setTextStyle(TextView contentView) {

        // The method acts only when the view's layout params are FrameLayout.LayoutParams, meaning
        // its parent is a FrameLayout. Otherwise it returns with nothing changed.
        if (contentView == null || !(contentView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams titleViewLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Posting defers the runnable until the view's queued work runs, and it receives the same
        // params object the view holds.
        contentView.post(new TitleGravityRunnable(contentView, titleViewLayoutParams));
    }

}
