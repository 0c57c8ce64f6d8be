package com.bytedance.picovr.apilayer.stack;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

/**
 * The activity on top of the app's stack, and the top one that is resumed.
 */
public interface IActivityStackService extends IService {
    Activity getTopActivity();

    Activity getTopResumedActivity();
}
