/*
 * Reacts to the result of an account-deletion eligibility check on the account management screen.
 * When the check succeeded and deletion is allowed, it opens the webview route with a
 * close-account page, picking the host by whether test mode reports BOE mode. When the check
 * succeeded but deletion is not allowed, it builds one failure popup on the activity and shows it.
 * When the check failed, it shows a toast. The popup is cached in the activity's popupAlert field,
 * so later calls reuse the same instance.
 */
package app.assistant.ui.events;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistantphone.ui.AccountMgrActivity;
import com.quasavex.assistantphone.usercenter.widget.PopupAlert;

import java.util.Objects;

import app.bootstrap.TestModeManager;
import razerdp.basepopup.BasePopupWindow;

public final class AccountCheckCallback implements AccountMgrActivity.ActionCallback {
    public final AccountMgrActivity activity;

    /**
     * The reason argument is accepted but never read here, and the method returns without a result
     * in every branch.
     */
    public final void onAccountChecked(boolean success, boolean canDelete, String reason) {
        AccountMgrActivity accountMgrActivity = this.activity;
        Objects.requireNonNull(accountMgrActivity);
        if (success) {
            if (canDelete) {
                // The host is chosen at call time, so switching test mode between two checks
                // changes which close-account page opens.
                SmartRouter.buildRoute(accountMgrActivity, "//webview").withParam("url", TestModeManager.isBoeMode() ? "http://client-us-boe.example/ucenter/close" : "https://user-us.example/ucenter/close").open();
                return;
            }
            BasePopupWindow basePopupWindow = accountMgrActivity.popupAlert;
            // No alert is shown again while popupAlert exists and its isShowing() returns true.
            if (basePopupWindow == null || !basePopupWindow.isShowing()) {
                // The popup is built only the first time and stored on the activity, and the
                // dismiss listener closes that same stored instance.
                if (accountMgrActivity.popupAlert == null) {
                    PopupAlert newPopupAlert = new PopupAlert(accountMgrActivity);
                    accountMgrActivity.popupAlert = newPopupAlert;
                    newPopupAlert.titleView.setText(R.string.logout_failure_title);
                    PopupAlert popupAlert = accountMgrActivity.popupAlert;
                    popupAlert.messageView.setText(accountMgrActivity.getString(R.string.logout_failure_msg, new Object[]{"service@support.example"}));
                    PopupAlert positivePopupAlert = accountMgrActivity.popupAlert;
                    DismissPopupClickListener dismissListener = new DismissPopupClickListener(accountMgrActivity);
                    positivePopupAlert.positiveContainer.setVisibility(View.VISIBLE);
                    positivePopupAlert.positiveButton.setText(R.string.logout_failure_positive);
                    positivePopupAlert.positiveButton.setOnClickListener(dismissListener);
                }
                // This runs both for a freshly built popup and for an existing one that is
                // currently hidden.
                accountMgrActivity.popupAlert.showPopupWindow();
                return;
            }
            return;
        }
        // Reached whenever success is false, whether the request itself failed or the response was
        // rejected.
        GlobalUIManager.showToast("CheckAccount failed", null, null);
    }

    public AccountCheckCallback(AccountMgrActivity accountMgrActivity) {
        this.activity = accountMgrActivity;
    }
}
