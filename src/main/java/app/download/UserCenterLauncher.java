/*
 * Opens the user center page for a UrlItem, choosing the URL by test mode and tagging it with
 * from=app_user_center. The work runs inside AppUtils2.runIfAlive with the activity. It loads the
 * test mode from preferences once and caches it in TestModeManager, then builds an OpenUrlAction.
 * For a logged-in user the action runs immediately. Otherwise login is started with a
 * LoginSuccessListener that runs the action after success.
 */
package app.download;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.quasavex.assistat.tracker.SimpleTrackData;

import app.bootstrap.AppUtils2;
import app.bootstrap.TestModeManager;
import app.config.bundled.UrlItem;
import app.tracking.CategoryTracker;
import app.util.ForumTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserCenterLauncher {
    public static final UserCenterLauncher INSTANCE = new UserCenterLauncher();
    /**
     * Resolved once when the class loads. OpenUrlAction reads the user id from it.
     */
    public static final IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);

    private UserCenterLauncher() {
    }

    public final void openUserCenter(FragmentActivity fragmentActivity, final UrlItem urlItem) {
        // A null activity does nothing, and no login is started.
        if (fragmentActivity != null) {
            AppUtils2.runIfAlive(fragmentActivity, new Function1() {
                @Override
                public Object invoke(Object o) {
                    FragmentActivity activity = (FragmentActivity) o;
                    // Load the test mode from preferences on first use
                    if (TestModeManager.cachedTestMode == -1) {
                        Application application = TestModeManager.application;
                        Integer integer = null;
                        SharedPreferences preferences;
                        // With no application or no preferences, the default test mode is cached
                        // instead.
                        if (application == null) {
                            preferences = null;
                        } else {
                            preferences = application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
                        }
                        if (preferences != null) {
                            integer = preferences.getInt("key_test_mode", TestModeManager.defaultTestMode);
                        }
                        TestModeManager.cachedTestMode = integer == null ? TestModeManager.defaultTestMode : integer.intValue();
                    }
                    String url = urlItem.getUrl(TestModeManager.cachedTestMode);
                    SimpleTrackData simpleTrackData = new SimpleTrackData();
                    simpleTrackData.category = CategoryTracker.currentCategory;
                    simpleTrackData.pageSource = "mine";
                    simpleTrackData.eventSource = "mine";
                    simpleTrackData.botId = "";
                    Uri.Builder buildUpon = Uri.parse(url).buildUpon();
                    Uri.Builder appendQueryParameter = buildUpon.appendQueryParameter("from", "app_user_center");
                    String builder = appendQueryParameter.toString();
                    // Any {user_id} placeholder is filled only when the action runs, so after
                    // login it gets the new user's id.
                    OpenUrlAction openUrlAction = new OpenUrlAction(activity, builder);
                    IServiceLogin service = ServiceManager.getService(IServiceLogin.class);
                    if (service.isUserLogin()) {
                        openUrlAction.invoke();
                    } else {
                        LoginSuccessListener loginSuccessListener = new LoginSuccessListener(openUrlAction);
                        // The login start is tracked with source mine before the login flow opens.
                        ForumTracker.trackLogin("mine", "", "");
                        IServiceLogin loginFlowService = ServiceManager.getService(IServiceLogin.class);
                        loginFlowService.startLogin(loginSuccessListener);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
