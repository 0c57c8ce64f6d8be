/*
 * Completes the privacy step after agreement: it opens the main screen, logs
 * click_data_collection_claim with button_type agree, and finishes the policy page so back does
 * not return to it.
 */
package app.assistant.ui.events;

import android.content.Intent;

import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.PrivatePolicyActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.bootstrap.AnalyticsLogger;

public final class PrivacyAgreeRunnable implements Runnable {

    public final PrivatePolicyActivity activity;

    public PrivacyAgreeRunnable(PrivatePolicyActivity privatePolicyActivity) {
        this.activity = privatePolicyActivity;
    }

    @Override
    public final void run() {
        PrivatePolicyActivity privatePolicyActivity = this.activity;
        Objects.requireNonNull(privatePolicyActivity);
        // The main screen is started before finish, so the policy page stays in place until the
        // next activity has been launched.
        privatePolicyActivity.startActivity(new Intent(privatePolicyActivity, MainActivity.class));
        JSONObject params = new JSONObject();
        try {
            params.put("button_type", "agree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("click_data_collection_claim", params);
        privatePolicyActivity.finish();
    }
}
