/*
 * Intercepts account request errors and acts only on error code 1075, replacing the default
 * handling with a two-button alert built from the error's data packet. The packet's token goes to
 * CancelAccountClickListener, which requests that the pending account closing be withdrawn. The
 * other button uses CancelAlertClickListener, which cancels the login flow. Both listeners share
 * the same AccountFlow and alert, so each one closes the alert before it acts.
 */
package app.account.login;

import android.content.Context;
import android.view.View;

import com.bytedance.account.sdk.login.listener.RequestInterceptor;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.usercenter.widget.PopupAlert;

/**
 * 注销过程中可能会出现被撤销的情况
 */
public final class AbandonErrorInterceptor implements RequestInterceptor.ErrorInterceptor {

    public final AccountFlow flow;
    public final Context context;

    public AbandonErrorInterceptor(final AccountFlow flow, final Context context) {
        this.flow = flow;
        this.context = context;
    }

    @Override
    public final boolean onError(final RequestInterceptParams params) {
        Logger.d("XAccountInit", "requestType: " + params.requestType
            + ", errorCode: " + params.errorCode + ", errorMessage: "
            + params.errorMessage + ", dataPacket: " + params.dataPacket);
        // Returning true below marks this error as handled here; every other code falls through to
        // return false.
        if (params.errorCode == 1075) {
            String token = "";
            String cancel = "";
            // Both values are read inside one try, so a missing or malformed field stops the reads
            // at that point and the earlier defaults remain; the alert is still shown either way.
            try {
                token = params.dataPacket.getString("token");
                long cancelTime = params.dataPacket.getLong("cancel_time");
                // cancel_time is in seconds and Date takes milliseconds, so for example 1000
                // becomes 1,000,000 ms before formatting in the device's default locale and time
                // zone.
                cancel = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(cancelTime * 1000L));
            } catch (Exception e) {
            }

            PopupAlert alert = new PopupAlert(this.context);
            alert.titleView.setText(R.string.logout_abandon_title);
            String msg = this.context.getString(R.string.logout_abandon_msg, cancel);
            alert.messageView.setText(msg);

            CancelAccountClickListener listener = new CancelAccountClickListener(
                this.flow, alert, this.context, token
            );
            alert.positiveContainer.setVisibility(View.VISIBLE);
            alert.positiveButton.setText(R.string.logout_abandon_confirm);
            alert.positiveButton.setOnClickListener(listener);

            CancelAlertClickListener cancelListener = new CancelAlertClickListener(this.flow, alert);
            alert.negativeContainer.setVisibility(View.VISIBLE);
            alert.negativeButton.setText(R.string.logout_abandon_cancel);
            alert.negativeButton.setOnClickListener(cancelListener);

            alert.showPopupWindow();
            return true;
        }

        return false;
    }
}
