/*
 * Exposes ActivityStack through IActivityStackService, delegating the top-activity lookup and
 * picking the last entry of the resumed stack array.
 */
package com.bytedance.mpaas.activity;

import android.app.Activity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;

import com.bytedance.picovr.apilayer.stack.IActivityStackService;

public final class ActivityStackServiceImpl implements IActivityStackService {
    @Override
    public Activity getTopActivity() {
        return ActivityStack.getTopActivity();
    }

    @Override
    public Activity getTopResumedActivity() {
        Activity[] resumed = ActivityStack.getResumeTopActivityStack();
        // An empty array returns null instead of indexing at -1.
        return resumed.length == 0 ? null : resumed[resumed.length - 1];
    }
}
