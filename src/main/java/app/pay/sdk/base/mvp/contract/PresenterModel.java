package app.pay.sdk.base.mvp.contract;

/**
 * The data side of a cashier presenter; released when its presenter is destroyed.
 */
public interface PresenterModel {
    void onDestroy();
}
