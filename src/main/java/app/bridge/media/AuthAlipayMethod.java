/*
 * Names a payment-base bridge method; only getName is overridden, everything else comes from
 * IXPayBaseMethod.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod;

public final class AuthAlipayMethod extends IXPayBaseMethod {
    public final String methodName = "ttcjpay.authAlipay";

    @Override
    public String getName() {
        return this.methodName;
    }
}
