/*
 * Deferred task that clears the activity's exit flag by calling setExit(false) when it runs.
 */
package app.main;

import com.quasavex.assistantphone.global.main.MainActivity;

public final class ResetFlagTask implements Runnable {
    public final MainActivity activity;

    public ResetFlagTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.setExit(false);
    }
}
