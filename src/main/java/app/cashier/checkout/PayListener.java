package app.cashier.checkout;

import app.common.AppConfig;

/**
 * Takes a payment request from a page: its parameters, the trade type that picks the counter,
 * and the callback that hears the result.
 */
public interface PayListener {
    void dispatch(String params, int tradeType, String clientFlag, String appId, String merchantId,
                  String pkgName, AppConfig appConfig, PayCallback callback);

    interface PayCallback {
    }
}
