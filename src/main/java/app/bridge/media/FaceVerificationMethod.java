/*
 * Names a payment-base bridge method; only getName is overridden, so other behavior comes from
 * IXPayBaseMethod.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod;

public final class FaceVerificationMethod extends IXPayBaseMethod {
    public final String methodName = "ttcjpay.faceVerification";

    @Override
    public String getName() {
        return this.methodName;
    }
}
