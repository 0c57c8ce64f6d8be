/*
 * Account management screen with two rows: change password and delete account. ButterKnife
 * delivers taps on either row to onViewClicked. Change password is passed to the login service
 * looked up in onCreate. Delete account logs an analytics event, shows a global loading indicator
 * and sends an asynchronous account check, whose result goes to AccountCheckRequestCallback
 * wrapping an AccountCheckCallback. Since useEventBus returns true, the screen also receives
 * LoginEvent on the main thread and closes itself once the user signs out.
 */
package com.quasavex.assistantphone.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.usercenter.api.PassportApiService;
import com.quasavex.assistantphone.usercenter.widget.PopupAlert;

import app.bootstrap.AnalyticsLogger;
import app.bootstrap.TestModeManager;
import app.bootstrap.UserSession;
import app.assistant.ui.events.AccountCheckCallback;
import app.assistant.ui.events.AccountCheckRequestCallback;
import app.assistant.ui.events.AccountMgrInsetsListener;
import app.assistant.ui.events.BackPressClickListener;
import app.userinfo.UserInfoHelper;
import app.login.event.LoginEvent;
import app.network.api.ApiDefine;
import app.network.api.ApiServiceFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class AccountMgrActivity extends MiddlewareActivity {

    public static final String TAG = AccountMgrActivity.class.getSimpleName();

    @BindView(R.id.common_actionbar)
    public CommonActionbar mCommonActionbar;

    public PopupAlert popupAlert;


    /**
     * Looked up once in onCreate and may be null, in which case tapping change password only logs
     * the analytics event.
     */
    public IServiceLogin serviceLogin;

    @Override
    public boolean useEventBus() {
        // Opts this screen in to event delivery; onEvent below only fires while this returns true.
        return true;
    }

    /**
     * MAIN mode delivers on the UI thread, so finish() can be called directly. A sign-in event
     * (status 0) is logged and otherwise ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        Logger.d(TAG, "onEvent(): status(0sign_in,1sign_out) = " + event.status);
        // 1 = signed out
        if (event.status == 1) {
            finish();
        }
    }

    @OnClick({com.quasavex.assistantphone.global.R.id.item_change_password,
            com.quasavex.assistantphone.global.R.id.item_delete_account})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Anything other than the change password row falls through to the delete check, and any
        // other id does nothing.
        if (id != com.quasavex.assistantphone.global.R.id.item_change_password) {
            if (id == com.quasavex.assistantphone.global.R.id.item_delete_account) {
                AnalyticsLogger.logEvent("click_delete_account", null);

                AccountCheckCallback callback = new AccountCheckCallback(this);
                // The loading indicator is shown before the request is built and is not hidden
                // anywhere in this method.
                GlobalUIManager.showLoading(Loading.Style.Default);
                HashMap<String, String> params = new HashMap<>();
                // The user id is the only request parameter. HashMap accepts a null value, so a
                // missing id is sent as is.
                String userId = UserSession.getUserId();
                params.put("userId", userId);

                PassportApiService service;
                // A new service is built on every tap, under a lock on
                // UserInfoHelper.class.
                synchronized (UserInfoHelper.class) {
                    // the setting accounts.host, else the staging host in test mode
                    service = ApiServiceFactory.createService(new ApiDefine(PassportApiService.class, System.getProperty("accounts.host", TestModeManager.isTestMode()
                            ? "https://accounts-staging.example"
                            : "https://accounts.example")));
                }
                // enqueue is asynchronous, so the tap handler returns at once. The response goes
                // to AccountCheckRequestCallback, which receives both this activity and the check
                // callback.
                service.checkAccount(ApiServiceFactory.buildRequestBody(params))
                        .enqueue(new AccountCheckRequestCallback(this, callback));
            }
        } else {
            AnalyticsLogger.logEvent("click_change_password", null);
            if (serviceLogin != null) {
                serviceLogin.startChangePassword(null);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.quasavex.assistantphone.global.R.layout.activity_account_mgr;
    }

    @Override
    public void initViews() {

        // A white status bar goes with isLightStatusBar returning true, which keeps the status bar
        // icons readable against it.
        getWindow().setStatusBarColor(Color.WHITE);
        contentView.setOnApplyWindowInsetsListener(new AccountMgrInsetsListener(this));

        // The back icon handler is given this activity.
        mCommonActionbar.setOnLeftIconClickListener(new BackPressClickListener(AccountMgrActivity.this));
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The begin and end trace markers bracket super.onCreate and the service lookup, so both
        // count in the timed span.
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.AccountMgrActivity", "onCreate", true);
        super.onCreate(bundle);
        // Fetched after super.onCreate, so it is not yet set while the base class runs its own
        // onCreate logic.
        serviceLogin = ServiceManager.getService(IServiceLogin.class);
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.AccountMgrActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.AccountMgrActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.AccountMgrActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.AccountMgrActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.AccountMgrActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.AccountMgrActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public interface ActionCallback {
    }

}
