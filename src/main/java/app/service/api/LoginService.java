package app.service.api;

import android.content.Context;

import app.pay.sdk.login.LoginCallback;

import java.util.Map;

/**
 * The host's sign-in, asked for when the cashier gateway answers that a request needs it.
 * Resolved through ServiceManager2 like other PackageProvider services.
 */
public interface LoginService extends PackageProvider {
    void login(Context context, String merchantId, String merchantAppId, String appId, Map<String, String> extra,
               String tagAid, String loginMode, String loginExt, String method, String from, String source,
               LoginCallback callback);

    /** Sign-in with no tag aid or login mode: the host's default way. */
    void loginDefault(Context context, String merchantId, String merchantAppId, String appId, Map<String, String> extra,
                      String method, String from, String source, LoginCallback callback);
}
