/*
 * Invisible helper activity that runs a request parked by CompatActivityUtils. onCreate reads the
 * key from the launching intent's extras, pops the matching request and invokes it with this
 * activity, which then hosts whatever the request does. Without a usable key, the activity
 * finishes at once.
 */
package com.bytedance.ies.powerpermissions;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FakeActivity extends AppCompatActivity {
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.ies.powerpermissions.FakeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Passing 0, 0 after finishing removes the exit animation, matching the suppressed enter
     * animation in onCreate.
     */
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }

    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.ies.powerpermissions.FakeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.ies.powerpermissions.FakeActivity", "onStart", false);
    }

    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.ies.powerpermissions.FakeActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.ies.powerpermissions.FakeActivity", "onResume", false);
    }

    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.bytedance.ies.powerpermissions.FakeActivity", "onCreate", true);
        // Called before super.onCreate so that the activity appears with no transition.
        overridePendingTransition(0, 0);

        super.onCreate(bundle);

        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        // The extra name equals CompatActivityUtils.REQUEST_KEY, and a missing extras bundle
        // yields a null key.
        String key = extras != null ? extras.getString("power_permission_request_key", null) : null;

        // runs the request stored under the key, otherwise closes right away
        Function1<FragmentActivity, Unit> request;
        // popRequest removes the entry, so an activity recreated from the same intent finds no
        // request and finishes instead of running the request twice.
        if (key != null && !StringsKt.isBlank(key)
                && (request = CompatActivityUtils.INSTANCE.popRequest(key)) != null) {
            request.invoke(this);
        } else {
            this.finish();
        }
        ActivityAgent.onTrace("com.bytedance.ies.powerpermissions.FakeActivity", "onCreate", false);
    }
}
