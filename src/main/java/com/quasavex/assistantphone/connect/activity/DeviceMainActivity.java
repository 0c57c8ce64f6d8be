/*
 * Hosts a DeviceFragment in the fl_container of its layout and passes the launching intent's
 * extras on as the fragment's arguments. Lifecycle overrides wrap the superclass calls in
 * ActivityAgent trace markers, and a light status bar is requested.
 */
package com.quasavex.assistantphone.connect.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public class DeviceMainActivity extends MiddlewareActivity {

    @Override
    public int getLayoutId() {
        return R.layout.connect_activity_main;
    }

    @Override
    public void initViews() {
        Fragment fragment = new DeviceFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace drops any fragment already in the container. commitAllowingStateLoss lets the
        // commit go through even after state has been saved, at the risk that the transaction is
        // lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.DeviceMainActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.DeviceMainActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.DeviceMainActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.DeviceMainActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.DeviceMainActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.DeviceMainActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the entry trace is recorded, before the superclass call.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.DeviceMainActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
