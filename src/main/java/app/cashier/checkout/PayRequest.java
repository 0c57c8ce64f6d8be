package app.cashier.checkout;

import app.service.api.EventService;

/**
 * The merchant a direct payment request is made for.
 */
public final class PayRequest implements EventService.RequestCallback {
    public final String merchantId;

    public PayRequest(String merchantId) {
        this.merchantId = merchantId;
    }
}
