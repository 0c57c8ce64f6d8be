/*
 * Moves from the splash screen to the main screen and finishes the splash activity, so back from
 * the main screen does not return to it.
 */
package app.assistant.ui.events;

import android.content.Intent;

import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.SplashActivity;

import java.util.Objects;

public final class SplashNavigateRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashNavigateRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }
}
