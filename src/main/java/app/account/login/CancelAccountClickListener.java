/*
 * Handles the confirm button of the alert built by AbandonErrorInterceptor. It closes the alert,
 * starts the withdraw-closing request with the token from the error packet, and shows a loading
 * popup that CancelAccountCallback later dismisses.
 */
package app.account.login;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.quasavex.assistant.ui.widget.LoadingPopup;
import com.quasavex.assistantphone.usercenter.widget.PopupAlert;

public final class CancelAccountClickListener implements View.OnClickListener {

    public final AccountFlow flow;
    public final PopupAlert alert;

    public final Context context;
    public final String token;

    public CancelAccountClickListener(
        final AccountFlow flow,
        final PopupAlert alert,
        final Context context, final String token
    ) {
        this.flow = flow;
        this.alert = alert;
        this.context = context;
        this.token = token;
    }

    @Override
    public final void onClick(final View view) {
        this.alert.dismiss();

        // The popup is created before the request so that the same instance can be handed to the
        // callback that closes it.
        LoadingPopup loading = new LoadingPopup(this.context);
        CancelAccountCallback callback = new CancelAccountCallback(this.flow, loading, this.context);
        BDAccountAPIV3Impl.instance().cancelCloseAccountWithToken(this.token, callback);
        loading.showPopupWindow();
    }
}
