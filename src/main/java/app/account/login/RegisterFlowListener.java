/*
 * Handles the SDK's register flow. On success it reads the comma-separated additional agreements
 * from the result bundle and reports create_account_success with whether marketing was accepted.
 * If it was, the acceptance is also recorded in the user's key-value storage. Then, if the account
 * delegate reports a login, it runs the shared AccountFlow.onLoginSucceeded path. The other stages
 * only log.
 */
package app.account.login;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.quasavex.app.fundation.service.interfaces.IUserStateManager;
import com.quasavex.assistantphone.usercenter.bd.TTAccountHelper;

import app.account.state.AccountStateHolder;
import app.account.state.RegisterEventListener;
import app.bootstrap.AnalyticsLogger;
import app.main.listener.MainRegisterListener;
import app.storage.kv.KeyValueStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册新账号
 */
public class RegisterFlowListener implements CommonFlowListener {

    public final AccountFlow flow;

    public final Context context;

    public RegisterFlowListener(final AccountFlow flow, final Context context) {
        this.flow = flow;
        this.context = context;
    }

    @Override
    public final void onFlowSuccess(Bundle bundle) {
        Logger.d("XAccountInit", "onFlowSuccess" + bundle);
        // 获取拓展字段
        int marketingInt = 0;
        // A missing key leaves marketingInt at 0; a null bundle throws here.
        String marketingKey = bundle
            .getString("additional_agreements");
        if (marketingKey != null) {
            // Entries are compared exactly, with no trimming: "terms,marketing" gives 1, but
            // "terms, marketing" gives 0 because of the leading space.
            String[] split = marketingKey.split(",");
            Logger.d("XAccountInit", "marketingKey: " + marketingKey);
            // 判断是否存在marketing标记
            for (String string : split) {
                if ("marketing".equals(string)) {
                    marketingInt = 1;
                    break;
                }
            }
        }

        // 埋点上报
        boolean isMarketing;
        if (marketingInt == 0) {
            isMarketing = false;
        } else {
            isMarketing = true;
        }
        // The analytics event is sent for both outcomes, and before the storage is written.
        this.createAccountSuccess(isMarketing);
        if (marketingInt != 0) {
            // 记录用户注册时同意了营销条款
            TTAccountHelper ttAccountHelper = new TTAccountHelper();
            String userId = ttAccountHelper.getUserId();
            IUserStateManager manager = ServiceManager.getService(IUserStateManager.class);
            if (manager != null) {
                // onLogin is called with the user id before getUserKVStorage is read; if either
                // the manager or the storage is null, the flag is not written.
                manager.onLogin(userId);
                KeyValueStore storage = manager.getUserKVStorage();
                if (storage != null) {
                    storage.putValue("isRegisterUseMarketing", Boolean.TRUE);
                }
            }
        }

        BDAccountDelegateInner bdAccountDelegate = BDAccountDelegateInner.instance(this.context.getApplicationContext());
        // This runs whatever the marketing result; only a logged-in delegate leads to the login
        // event and token save.
        if (bdAccountDelegate.isLogin()) {
            AccountFlow.onLoginSucceeded(this.flow);
        }
    }

    @Override
    public final void onFlowCancel() {
        Logger.d("XAccountInit", "onFlowCancel");
    }

    @Override
    public final void onFlowFail(int errCode, String msg) {
        Logger.w("XAccountInit", "onFlowFail.code:" + errCode + ",msg:" + msg);
    }

    @Override
    public final void onFlowFinish() {
        Logger.d("XAccountInit", "onFlowFinish");
    }

    @Override
    public final void onFlowStart() {
        Logger.d("XAccountInit", "onFlowStart");
    }

    /**
     * 记录新用户注册
     *
     * @param isMarketing 是否同意营销条款
     */
    private void createAccountSuccess(boolean isMarketing) {
        // The event is logged only if a register listener is set on the shared account state;
        // without one, nothing is reported.
        RegisterEventListener listener = AccountStateHolder.state.registerListener;
        if (listener != null) {
            // The stored listener must be a MainRegisterListener, or ClassCastException is thrown
            // before the event is sent.
            MainRegisterListener registerListener = (MainRegisterListener) listener;
            JSONObject jsonObject = new JSONObject();
            try {
                // The flag is sent as the string "1" or "0", not as a boolean.
                jsonObject.put("is_marketing_allowed", isMarketing ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("create_account_success", jsonObject);
        }
    }
}
