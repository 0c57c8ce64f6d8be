/*
 * Moves from the splash screen to the privacy policy page and finishes the splash activity, so
 * back from the policy page does not return to it.
 */
package app.assistant.ui.events;

import android.content.Intent;

import com.quasavex.assistantphone.ui.PrivatePolicyActivity;
import com.quasavex.assistantphone.ui.SplashActivity;

import java.util.Objects;

public final class SplashPrivacyRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashPrivacyRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        splashActivity.startActivity(new Intent(splashActivity, PrivatePolicyActivity.class));
        splashActivity.finish();
    }
}
