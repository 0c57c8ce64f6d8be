/*
 * Shows a centered loading dialog over an activity it holds only weakly, so the helper never keeps
 * a finished activity alive. show() returns early when the activity is gone, finishing or
 * destroyed. Otherwise it reuses one Dialog across calls and reapplies the window settings and
 * content each time.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.mpaas.share.R;

import java.lang.ref.WeakReference;

@Deprecated
public class LoadingDialogHelper {
    public final WeakReference<Activity> activityRef;
    public Dialog dialog;

    public LoadingDialogHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void show() {
        if (this.activityRef == null || this.activityRef.get() == null) { // Activity已被回收，无需再处理UI了
            return;
        }
        Activity activity = this.activityRef.get();

        if (activity.isFinishing() || activity.isDestroyed()) { // Activity已销毁，无需再处理UI了
            return;
        }
        if (dialog == null) {
            // Created once per helper; later calls reconfigure this same Dialog instead of
            // creating another.
            dialog = new Dialog(activity, R.style.pico_loading_dialog_style);
        }
        this.dialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but a touch outside cannot.
        this.dialog.setCancelable(true);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // This runs on every call and replaces the view tree, so tv_msg is looked up again right
        // after it.
        dialog.setContentView(R.layout.pico_dialog_loading);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        String message = null;
        // Null or empty text hides the message row; only non-empty text makes it visible.
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
        // Exceptions from dialog.show() are caught and not rethrown, so a failed show returns
        // quietly.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
}
