/*
 * Declares the account contract callers reach through the service manager: one setup call, flows
 * that report back through listener interfaces, registries for login and logout listeners, and
 * getters for the signed-in user's profile, tokens and times.
 */
package com.bytedance.picovr.apilayer.login;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

/**
 * The app's sign-in service: the session of the logged-in user and the login, register, change
 * password and logout flows. TTAccountHelper implements it.
 */
public interface IServiceLogin extends IService {
    void init(Context context, String channelName, int flags);

    boolean isUserLogin();

    /**
     * A LoginFlowResultListener can be passed here as well, since it extends LoginFlowListener.
     */
    void startLogin(LoginFlowListener listener);

    void startRegister();

    void startChangePassword(ChangePasswordFlowListener listener);

    void logout(LogoutCallback callback);

    void addLoginListener(LoginFlowListener listener);

    void removeLoginListener(LoginFlowListener listener);

    void addLogoutListener(LogoutCallback callback);

    void removeLogoutListener(LogoutCallback callback);

    /**
     * The callback gets only a success flag; the fetched values are read afterwards through the
     * getters below.
     */
    void getNewAccountInfo(AccountInfoCallback callback);

    void clearTTToken();

    String getUserId();

    String getSecUserId();

    String getNickname();

    String getAvatar();

    String getGender();

    String getPhone();

    String getAgeGateBirthday();

    String getToken();

    String getAccessToken();

    String getRefreshToken();

    String getOpenId();

    String getUniqueId();

    String getRoomId();

    String getOrgName();

    String getTickColor();

    long getLoginTime();

    long getRegisterTime();
}
