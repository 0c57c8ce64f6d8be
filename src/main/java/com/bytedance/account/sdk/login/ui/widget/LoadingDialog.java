/*
 * Shows a loading dialog over an activity that is held only weakly, with an optional hint line.
 * One Dialog is created on the first show and then reused, and each show reapplies the cancel
 * rules, window settings and content layout before displaying it.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.util.LogWrapper;

import java.lang.ref.WeakReference;

public class LoadingDialog {
    private static final String TAG = "LoadingDialog";
    private Dialog mDialog;

    /**
     * Weak so this helper does not keep a finished activity alive; show does nothing once the
     * reference is cleared.
     */
    private final WeakReference<Activity> mContextRef;

    public LoadingDialog(Activity activity) {
        mContextRef = new WeakReference<>(activity);
    }

    public void dismiss() {
        // Does nothing before the first show.
        if (mDialog != null)
            mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        show(null);
    }

    @SuppressLint("NewApi")
    public void show(final String hint) {
        if (mContextRef == null || mContextRef.get() == null) {
            return;
        }
        Activity activity = mContextRef.get();
        // Showing a dialog on a finishing or destroyed activity fails, so such calls return early.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.account_x_loading_dialog_style);
        }
        // The back key dismisses the dialog, but touches outside it do not.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        mDialog.setContentView(R.layout.account_x_dialog_loading);
        TextView textView = mDialog.findViewById(R.id.tv_msg);
        // A null or empty hint hides the message view instead of leaving a blank line.
        if (!TextUtils.isEmpty(hint)) {
            textView.setText(hint);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // Failures of show are only logged, so the caller cannot tell whether the dialog appeared.
        try {
            mDialog.show();
        } catch (Exception e) {
            LogWrapper.error(TAG, e.getMessage());
        }
    }
}
