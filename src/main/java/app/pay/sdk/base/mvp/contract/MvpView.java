package app.pay.sdk.base.mvp.contract;

import android.content.Context;

/**
 * The page side of a cashier presenter.
 */
public interface MvpView {
    Context getContext();
}
