/*
 * Activity entry point for a third-party platform's login callback that adds timing traces around
 * the base class's lifecycle. Each override reports a start marker to ActivityAgent.onTrace, runs
 * the parent method, and then reports an end marker, passing the class name and the method name as
 * fixed strings.
 */
package com.bytedance.account.sdk.login.entry;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.sdk.account.platform.douyin.BaseDouyinEntryActivity;

public class DouyinEntryActivity extends BaseDouyinEntryActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // The class name is a literal string, so renaming or moving this class leaves the trace
        // label unchanged unless it is edited here too.
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
