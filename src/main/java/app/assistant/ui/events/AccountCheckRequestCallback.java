/*
 * Handles the network reply of the account check and forwards the outcome to an ActionCallback.
 * Both the failure path and the response path let the parent DefaultResponseCallback run first,
 * then hide the global loading indicator, then report. The response body is parsed as
 * BaseBeanPicoAccount JSON. A null parse or an unsuccessful flag is reported as a failed check;
 * otherwise its canDelete and reason values are passed on. When the callback is null, only the
 * loader is hidden.
 */
package app.assistant.ui.events;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.retrofit2.Call;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.ui.AccountMgrActivity;
import com.quasavex.assistantphone.usercenter.bean.BaseBeanPicoAccount;

import java.util.Objects;

import app.network.callback.DefaultResponseCallback;
import app.userinfo.UserInfoHelper;

public class AccountCheckRequestCallback extends DefaultResponseCallback {
    public final AccountMgrActivity activity;
    /**
     * May be null; each path checks it before calling it.
     */
    public final AccountMgrActivity.ActionCallback callback;

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        super.onFailure(call, throwable);
        Logger.e(AccountMgrActivity.TAG, "requestCheckAccount.onFailure(): " + throwable.getMessage());
        AccountMgrActivity accountMgrActivity = this.activity;
        Objects.requireNonNull(accountMgrActivity);
        AccountMgrActivity accountMgrActivity2 = this.activity;
        Objects.requireNonNull(accountMgrActivity2);
        // The loader is hidden before the outcome is delivered, on failure and response alike.
        GlobalUIManager.hideLoading();
        AccountMgrActivity.ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            ((AccountCheckCallback) actionCallback).onAccountChecked(false, false, "onFailure()");
        }
    }

    @Override
    public void onResponse(Call<String> call, String response) {
        super.onResponse(call, response);
        AccountMgrActivity accountMgrActivity = this.activity;
        Objects.requireNonNull(accountMgrActivity);
        AccountMgrActivity accountMgrActivity2 = this.activity;
        Objects.requireNonNull(accountMgrActivity2);
        GlobalUIManager.hideLoading();
        // The anonymous TypeToken keeps the generic type for the JSON parser at runtime.
        BaseBeanPicoAccount baseBeanPicoAccount = (BaseBeanPicoAccount) UserInfoHelper.parseJson(response, new TypeToken<BaseBeanPicoAccount>() {
        }.getType());
        // Example: a body the parser cannot map yields null and is reported as (false, false), the
        // same as a parsed body whose success flag is false.
        if (baseBeanPicoAccount == null || !baseBeanPicoAccount.isSuccess()) {
            AccountMgrActivity.ActionCallback actionCallback = this.callback;
            if (actionCallback != null) {
                ((AccountCheckCallback) actionCallback).onAccountChecked(false, false, "onResponse(): failed");
                return;
            }
            return;
        }
        AccountMgrActivity.ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            // These values are read only after a successful parse; canDelete true makes
            // AccountCheckCallback open the close-account page.
            boolean canDelete = baseBeanPicoAccount.canDelete();
            String reason = baseBeanPicoAccount.getReason();
            ((AccountCheckCallback) actionCallback).onAccountChecked(true, canDelete, reason);
        }
    }

    public AccountCheckRequestCallback(AccountMgrActivity accountMgrActivity, AccountMgrActivity.ActionCallback actionCallback) {
        this.activity = accountMgrActivity;
        this.callback = actionCallback;
    }
}
