/*
 * Listens for user events and, on a login event, refreshes the main activity's tabs. The activity
 * is held only through a WeakReference. Events that arrive after the activity has been collected
 * do nothing, and so do events of any other type.
 */
package app.main;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.picovr.apilayer.user.IPicoUserEventListener;
import com.bytedance.picovr.apilayer.user.PicoUserEvent;
import com.quasavex.assistantphone.global.main.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class UserEventListener implements IPicoUserEventListener {
    public final WeakReference<MainActivity> activityRef;

    public UserEventListener(WeakReference<MainActivity> ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.activityRef = ref;
    }

    @Override
    public void onEvent(PicoUserEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event instanceof PicoUserEvent.LoginEvent) {
            MainActivity mainActivity = this.activityRef.get();
            if (mainActivity != null) {
                ((PicoUserEvent.LoginEvent) event).isLogin();
                mainActivity.refreshTabs();
            }
        }
    }
}
