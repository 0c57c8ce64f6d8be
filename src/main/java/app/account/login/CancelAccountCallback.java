/*
 * Receives the result of the request that withdraws a pending account closing, which
 * CancelAccountClickListener starts. On either result it dismisses the loading popup that listener
 * showed. On success it also finishes the login flow as successful; on error it only shows the
 * server's message.
 */
package app.account.login;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;
import com.bytedance.sdk.account.api.response.CancelCloseAccountResponse;
import com.quasavex.assistant.ui.widget.LoadingPopup;

public class CancelAccountCallback extends CancelCloseAccountCallback {

    public final AccountFlow flow;
    public final LoadingPopup popup;
    public final Context context;

    public CancelAccountCallback(
        final AccountFlow flow,
        final LoadingPopup popup,
        final Context context
    ) {
        this.flow = flow;
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final void onSuccess(final BaseApiResponse response) {
        // The cast assumes the SDK passes a CancelCloseAccountResponse; any other type throws
        // ClassCastException.
        CancelCloseAccountResponse cancel = (CancelCloseAccountResponse) response;
        this.popup.dismiss();
        this.flow.completeFlow(true);
    }

    @Override
    public final void onError(final BaseApiResponse response, final int limitTimes) {
        // Unlike onSuccess, the flow is not completed here, so the user stays in the current login
        // flow after the toast.
        CancelCloseAccountResponse cancel = (CancelCloseAccountResponse) response;

        this.popup.dismiss();
        // A null or empty message shows no toast, leaving the dismissed popup as the only
        // feedback.
        if (!TextUtils.isEmpty(cancel.errorMsg)) {
            GlobalUIManager.showToast(cancel.errorMsg, null, null);
        }
    }
}
