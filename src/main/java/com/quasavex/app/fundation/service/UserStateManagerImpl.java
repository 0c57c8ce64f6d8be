/*
 * Holds the key-value store of the logged-in user. onLogin builds a store for a new user id,
 * onLogout drops it, and getUserId reads the id back from the current store, giving an empty
 * string when there is no store or no id.
 */
package com.quasavex.app.fundation.service;

import com.quasavex.app.fundation.service.interfaces.IUserStateManager;

import app.storage.user.UserStore;
import app.storage.user.UserStoreImpl;

import java.util.Objects;

public final class UserStateManagerImpl implements IUserStateManager {
    private UserStore _userKvStorage;

    @Override
    public String getUserId() {
        String userId;
        UserStore storage = _userKvStorage;
        return (storage == null || (userId = storage.getUserId()) == null) ? "" : userId;
    }

    @Override
    public UserStore getUserKVStorage() {
        return _userKvStorage;
    }

    @Override
    public void onLogin(String userId) {
        UserStore storage = _userKvStorage;
        // A repeat login with the same id keeps the existing store; a first login or a different
        // id replaces it.
        if (storage == null || !Objects.equals(storage == null ? null : storage.getUserId(), userId)) {
            _userKvStorage = new UserStoreImpl(userId);
        }
    }

    @Override
    public void onLogout() {
        _userKvStorage = null;
    }
}
