/*
 * Declares a service with one call, showIfNeed, that takes the FragmentActivity to show in.
 */
package com.bytedance.mpaas.policy;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.news.common.service.manager.IService;

public interface IPolicyService extends IService {
    void showIfNeed(FragmentActivity fragmentActivity);
}
