/*
 * Names a payment-base bridge method; only getName is overridden, so other behavior comes from
 * IXPayBaseMethod.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod;

public final class BioPaymentShowStateMethod extends IXPayBaseMethod {
    public final String methodName = "ttcjpay.bioPaymentShowState";

    @Override
    public String getName() {
        return this.methodName;
    }
}
