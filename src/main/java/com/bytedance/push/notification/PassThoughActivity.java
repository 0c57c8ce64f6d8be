/*
 * Gives a PushActivity variant that reports itself as pass-through and wraps its lifecycle
 * callbacks in ActivityAgent.onTrace calls: true before calling the superclass and false after, so
 * each trace brackets the inherited work.
 */
package com.bytedance.push.notification;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;

public class PassThoughActivity extends PushActivity {
    @Override
    public boolean isPassThough() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The class and method name strings identify which callback each trace belongs to.
        ActivityAgent.onTrace("com.bytedance.push.notification.PassThoughActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.push.notification.PassThoughActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.push.notification.PassThoughActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.push.notification.PassThoughActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.push.notification.PassThoughActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.push.notification.PassThoughActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the entry trace is recorded here, before passing hasFocus on.
        ActivityAgent.onTrace("com.bytedance.push.notification.PassThoughActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
