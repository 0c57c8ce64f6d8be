/*
 * Names a payment-base bridge method; only getName is overridden, so other behavior comes from
 * IXPayBaseMethod.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod;

public final class SwitchBioPaymentStateMethod extends IXPayBaseMethod {
    public final String methodName = "ttcjpay.switchBioPaymentState";

    @Override
    public String getName() {
        return this.methodName;
    }
}
