/*
 * Keeps one shared orientation helper, INSTANCE, that binds to an activity and turns on a device
 * orientation listener for it. bindActivity holds the activity only through a weak reference. It
 * builds the listener once, on the first bind with a live activity, and enables it on every bind.
 */
package app.ui.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationHelper {
    public OrientationCallback listener;
    public OrientationEventListener orientationListener;
    /**
     * Single shared instance, so every caller sees the same bound activity and the same listener.
     */
    public static final OrientationHelper INSTANCE = new OrientationHelper();
    public WeakReference<Activity> activityRef;
    public int lastOrientation;
    /**
     * Starts as ActivityInfo's portrait request constant.
     */
    public int state = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public interface OrientationCallback {
        void onOrientationChanged(int requestedOrientation);

        void onScreenRotated(int angle);
    }

    public final void bindActivity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activityRef = new WeakReference<>(activity);
        // The listener is created only once: later binds replace activityRef but keep the listener
        // built with the first bound activity.
        if (this.orientationListener == null && activityRef.get() != null) {
            WeakReference<Activity> weakReference = activityRef;
            if (weakReference != null) {
                this.orientationListener = new OrientationListener(this, weakReference.get());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Enabled on every bind, including rebinds that reuse the existing listener.
        OrientationEventListener orientationEventListener = this.orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }
}
