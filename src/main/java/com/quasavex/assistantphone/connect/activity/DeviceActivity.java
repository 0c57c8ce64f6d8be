/*
 * Base for connect-flow activities that records each instance in the shared list held by
 * CacheEntry, which BindStepFiveActivity walks to finish activities. onCreate places the activity
 * at the end of the list and onDestroy removes it, so the list order follows creation order.
 * Subclasses also get EventBus use and a light status bar.
 */
package com.quasavex.assistantphone.connect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.base.MiddlewareActivity;

import app.main.phone.connect.CacheEntry;

import java.util.List;

public abstract class DeviceActivity extends MiddlewareActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push this activity onto the top of the stack, moving it there if already present
        CacheEntry cacheEntry = CacheEntry.getInstance();
        try {
            List<Activity> activities = cacheEntry.activities;
            if (activities != null) {
                // An instance already in the list is removed and re-added at the end. A null list
                // is skipped, and any exception is logged without stopping creation.
                if (activities.contains(this)) {
                    try {
                        List<Activity> current = cacheEntry.activities;
                        if (current != null) {
                            current.remove(this);
                        }
                    } catch (Exception e) {
                        Logger.e("ActivityStack", e.getMessage());
                    }
                    List<Activity> stack = cacheEntry.activities;
                    stack.add(stack.size(), this);
                } else {
                    cacheEntry.activities.add(this);
                }
            }
        } catch (Exception e) {
            Logger.e("ActivityStack", e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheEntry cacheEntry = CacheEntry.getInstance();
        try {
            List<Activity> activities = cacheEntry.activities;
            if (activities != null) {
                // Runs after the superclass teardown. An activity already removed by close() or
                // onBackPressed is simply not found here.
                activities.remove(this);
            }
        } catch (Exception e) {
            Logger.e("ActivityStack", e.getMessage());
        }
    }
}
