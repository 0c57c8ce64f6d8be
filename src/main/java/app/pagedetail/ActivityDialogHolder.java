/*
 * Holds a dialog and its circular progress view with only a weak reference to the activity, so
 * this holder alone never keeps the activity alive.
 */
package app.pagedetail;

import android.app.Activity;
import android.app.Dialog;

import com.quasavex.assistantphone.connect.widget.CircleProgress;

import java.lang.ref.WeakReference;

public class ActivityDialogHolder {
    public Dialog dialog;
    public CircleProgress progressView;
    public final WeakReference<Activity> activityRef;

    public ActivityDialogHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
