/*
 * Payment-base bridge method whose only override returns a fixed name string.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod;

public final class CloseCallbackMethod extends IXPayBaseMethod {
    @Override
    public String getName() {
        return "ttcjpay.closeCallback";
    }
}
