package app.bootstrap;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.quasavex.assistantphone.bean.forum.UserOrgRole;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.config.GsonHolder;
import app.storage.SpCacheStore;

/**
 * Lazy singleton over the login service. The service is looked up once, when SingletonHolder is
 * first loaded.
 */
public class UserSession {
    public final IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);

    public static boolean isUserLogin() {
        // Fails if no login service was registered when the singleton was built.
        return SingletonHolder.instance.loginService.isUserLogin();
    }

    public static String getToken() {
        return SingletonHolder.instance.loginService.getToken();
    }

    public static String getUserId() {
        return SingletonHolder.instance.loginService.getUserId();
    }

    private UserSession() {
    }

    /** Told when the cached user info changes. */
    public interface UserInfoListener {
    }

    /** Told when the user's organisation role changes. */
    public interface OrgRoleListener {
    }

    /** Told when the user logs in or out. */
    public interface SessionListener {
        void onLoginStateChanged(boolean isLogin);
    }

    public SessionListener sessionListener;
    public UserInfoListener userInfoListener;
    public OrgRoleListener orgRoleListener;
    /** The forum role and register time the ban check last read. */
    public UserOrgRole userOrgRole;
    public long registerTimeStamp;
    /** The open id the web bridge read from the login service, kept for later calls. */
    public String cachedUserData;

    public boolean isLoggedIn() {
        return loginService.isUserLogin();
    }

    public String getNickname() {
        return loginService.getNickname();
    }

    public String getAvatar() {
        return loginService.getAvatar();
    }

    /** The passport's user record kept in sp_data "user_data", or an empty one when none is kept. */
    public UserInfoBean getUserInfo() {
        String json = SpCacheStore.getInstance("sp_data").prefs.getString("user_data", "");
        try {
            return json.isEmpty() ? new UserInfoBean() : GsonHolder.gson.fromJson(json, UserInfoBean.class);
        } catch (Exception e) {
            return new UserInfoBean();
        }
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        SpCacheStore.getInstance("sp_data").putString("user_data", GsonHolder.gson.toJson(userInfo));
    }

    /** The profile's gender code: 1 male, 2 female, 0 otherwise. */
    public int genderToInt(String gender) {
        if ("male".equals(gender) || "1".equals(gender)) {
            return 1;
        }
        if ("female".equals(gender) || "2".equals(gender)) {
            return 2;
        }
        return 0;
    }

    /** Forgets what the ended session left on the phone: the user record and the tokens. */
    public static void logout() {
        SpCacheStore.getInstance("sp_data").prefs.edit()
                .remove("user_data").remove("access_token").remove("refresh_token").remove("open_id").apply();
    }

    public static class SingletonHolder {
        public static final UserSession instance = new UserSession();
    }
}
