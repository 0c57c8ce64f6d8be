/*
 * Answers the dalnelio runtime's user queries from the UserSession singleton, and routes login and
 * logout through the IServiceLogin service, looked up from ServiceManager on each call. The
 * profile getters read the session directly. Email, third-party platforms and the extended user
 * model return null, and the sec UID returns an empty string. Login and logout wrap the runtime's
 * callback in an adapter class, so that service events become onSuccess or onFail calls.
 */
package app.dalnelio.depend;

import android.app.Activity;

import app.bootstrap.UserSession;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;

import java.util.List;
import java.util.Map;

/**
 * Supplies user data and login/logout actions to the dalnelio runtime, read from the app's session
 * holder and login service.
 */
public final class UserDependImpl implements IHostUserDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public String getAvatarURL() {
        return UserSession.SingletonHolder.instance.getAvatar();
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public String getBoundEmail() {
        return null;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public String getBoundPhone() {
        return UserSession.SingletonHolder.instance.getUserInfo().getPhone();
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public List<String> getBoundThirdPartyPlatforms() {
        return null;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public String getNickname() {
        return UserSession.SingletonHolder.instance.getNickname();
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public String getSecUid() {
        return "";
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public IHostUserDepend.UserModelExt getUserModelExt() {
        return null;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public String getUserId() {
        return UserSession.SingletonHolder.instance.getUserId();
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public String getUniqueID() {
        return UserSession.SingletonHolder.instance.getUserInfo().getUniqueId();
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public boolean hasLogin() {
        return UserSession.SingletonHolder.instance.isLoggedIn();
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public void login(Activity activity, IHostUserDepend.ILoginStatusCallback loginStatusCallback, Map<String, String> params) {
        // If the session already shows a login, the callback gets onSuccess at once and no login
        // flow starts. Otherwise LoginResultAdapter reports onFail on a false result and onSuccess
        // on the success event.
        if (!UserSession.SingletonHolder.instance.isLoggedIn()) {
            ServiceManager.getService(IServiceLogin.class).startLogin(new LoginResultAdapter(loginStatusCallback));
        } else {
            loginStatusCallback.onSuccess();
        }
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public void login(Activity activity, IHostUserDepend.ILoginStatusCallback loginStatusCallback, Map<String, String> params, IHostUserDepend.LoginParamsExt loginParamsExt) {
        // Unlike the three-argument overload, this one starts the flow even when the session is
        // already logged in. It uses LoginFlowAdapter, which forwards only the success event.
        ServiceManager.getService(IServiceLogin.class).startLogin(new LoginFlowAdapter(loginStatusCallback));
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
    public void logout(Activity activity, IHostUserDepend.ILogoutStatusCallback logoutStatusCallback, Map<String, String> params) {
        // Login state here comes from the login service, not from UserSession as in hasLogin. A
        // user who is not logged in counts as already logged out and gets onSuccess right away.
        if (ServiceManager.getService(IServiceLogin.class).isUserLogin()) {
            ServiceManager.getService(IServiceLogin.class).logout(new LogoutResultAdapter(logoutStatusCallback));
        } else {
            logoutStatusCallback.onSuccess();
        }
    }
}
