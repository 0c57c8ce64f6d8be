/*
 * Contract for the A/B test service: lifecycle setup, tracking which user is logged in, and
 * resolving typed experiment values.
 */
package com.quasavex.assistantphone.abtest;

import android.app.Application;

import androidx.annotation.Keep;

import com.bytedance.news.common.service.manager.IService;

import app.config.SettingItem;

@Keep
public interface IABTestService extends IService {

    <T> T get(SettingItem<T> abConfig, boolean settingFetch);

    void onLogin(String userId);

    void onLogout();

    void init(Application application);

}
