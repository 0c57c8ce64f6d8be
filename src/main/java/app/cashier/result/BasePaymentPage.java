package app.cashier.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cashier.model.ResultEnvelopeModel;
import app.page.BaseViewHolder;
import app.ui.view.PollTask;

/**
 * A page that follows a payment to its result: it polls the order, shows its status and reports
 * the user's action to its callback. Its layout is inflated into the given root view.
 */
public abstract class BasePaymentPage extends BaseViewHolder {
    public PollTask pollTask;
    /** The last query result of the order; null until one arrives. */
    public ResultEnvelopeModel envelope;
    public QuickResultCallback callback;

    public abstract void showTitle();

    public abstract void onPageShow();

    public abstract void onPageHide();

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onErrorCode(String code);

    public abstract void handleBackPressed();

    public abstract void bindBackClick();

    public abstract void onNetworkError();

    public abstract void showLoadingState();

    /** Ends the polling of the order. */
    public void stopLoading() {
        if (pollTask != null) {
            pollTask.cancel();
        }
    }

    public BasePaymentPage(View contentView, int layoutId) {
        super(contentView);
        LayoutInflater.from(this.context).inflate(layoutId, (ViewGroup) contentView);
    }

    /** Hears the action the user took on the result: the text of the button pressed. */
    public interface QuickResultCallback {
        void onAction(String action);
    }
}
