/*
 * Service contract for the current user's session: login and logout calls, the user id, and that
 * user's key-value store.
 */
package com.quasavex.app.fundation.service.interfaces;

import androidx.annotation.Keep;

import com.bytedance.news.common.service.manager.IService;

import app.storage.user.UserStore;

@Keep
public interface IUserStateManager extends IService {
    String getUserId();

    UserStore getUserKVStorage();

    void onLogin(String userId);

    void onLogout();
}
