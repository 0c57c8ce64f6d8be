package com.bytedance.picovr.apilayer.profile;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

/**
 * The menu of a user's profile page: shows the report popup over an activity.
 */
public interface IProfileMenuService extends IService {
    void reportPopup(Activity activity);
}
