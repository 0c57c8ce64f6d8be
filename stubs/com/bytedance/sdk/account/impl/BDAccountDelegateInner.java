// Stand-in for the account SDK: the held session, read from the local passport.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.BDAccountEvent;
import com.bytedance.sdk.account.api.BDAccountEventListener;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.platform.api.IAccountSettingsService;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDAccountDelegateInner implements IBDAccount {
    private static final BDAccountDelegateInner sInstance = new BDAccountDelegateInner();
    private static final List<BDAccountEventListener> sListeners = new CopyOnWriteArrayList<>();
    private static final AccountSettings sSettings = new AccountSettings();

    public static BDAccountDelegateInner instance(Context context) {
        LocalPassport.attach(context);
        return sInstance;
    }

    public static IAccountSettingsService getSettingsInstance(Context context) {
        LocalPassport.attach(context);
        return sSettings;
    }

    public static SaveApi getSaveAPI() {
        return new SaveApi();
    }

    static void notifyEvent(int type) {
        for (BDAccountEventListener listener : sListeners) {
            listener.onReceiveAccountEvent(new BDAccountEvent(type));
        }
    }

    public void addListener(BDAccountEventListener listener) {
        sListeners.add(listener);
    }

    public void removeListener(BDAccountEventListener listener) {
        sListeners.remove(listener);
    }

    private JSONObject user() {
        return LocalPassport.current();
    }

    @Override
    public boolean isLogin() {
        return user() != null;
    }

    @Override
    public IBDAccountUserEntity getUserInfo() {
        return LocalPassport.entity(user());
    }

    public long getUserId() {
        JSONObject user = user();
        return user == null ? 0 : user.optLong("user_id");
    }

    public String getSecUserId() {
        JSONObject user = user();
        return user == null ? "" : user.optString("sec_user_id");
    }

    public String getScreenName() {
        JSONObject user = user();
        return user == null ? "" : user.optString("screen_name");
    }

    public String getAvatarUrl() {
        JSONObject user = user();
        return user == null ? "" : user.optString("avatar_url");
    }

    public int getUserGender() {
        JSONObject user = user();
        return user == null ? 0 : user.optInt("gender");
    }

    @Override
    public String getUserMobile() {
        JSONObject user = user();
        return user == null ? "" : user.optString("mobile");
    }

    @Override
    public String getUserEmail() {
        JSONObject user = user();
        return user == null ? "" : user.optString("email");
    }

    public String getSessionKey() {
        JSONObject user = user();
        return user == null ? "" : user.optString("session_key");
    }

    /** Settings the app hands the SDK (one-click login config and the like); kept as given. */
    public static class AccountSettings implements IAccountSettingsService {
        public JSONObject settings = new JSONObject();

        public void updateSettings(JSONObject json) {
            settings = json;
        }
    }

    /** The saved-login store: here the account of the held session, if any. */
    public static class SaveApi {
        public void queryLatest(com.bytedance.sdk.account.save.callback.QueryCallback callback) {
            JSONObject user = LocalPassport.current();
            if (user == null) {
                callback.onError(-1, "no saved login");
            } else {
                callback.onSuccess(new com.bytedance.sdk.account.save.entity.LoginInfo(user));
            }
        }
    }
}
