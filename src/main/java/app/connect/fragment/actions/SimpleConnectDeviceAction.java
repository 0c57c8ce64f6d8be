/*
 * The confirm action of a device popup in SimpleDeviceFragment. It tracks a "yes" answer with the
 * reason, product name and DNS online state, shows the loading indicator, and queues a login by
 * serial with the current user token.
 */
package app.connect.fragment.actions;

import app.pico.device.DeviceHelper;
import app.bootstrap.UserSession;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class SimpleConnectDeviceAction implements Function0 {
    public final SimpleDeviceFragment fragment;
    public final Device device;
    public final String reason;
    public final SimpleDeviceFragment.ResultCallback callback;

    public SimpleConnectDeviceAction(SimpleDeviceFragment simpleDeviceFragment, Device device, String reason, SimpleDeviceFragment.ResultCallback resultCallback) {
        this.fragment = simpleDeviceFragment;
        this.device = device;
        this.reason = reason;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        Device device = this.device;
        String reason = this.reason;
        SimpleDeviceFragment.ResultCallback resultCallback = this.callback;
        // A null fragment fails here, before tracking or the request.
        Objects.requireNonNull(simpleDeviceFragment);
        DeviceHelper.trackRemoveDevicePopup(reason, device.getProductName(), "yes", device.onlineForDNS());
        simpleDeviceFragment.showLoading();
        // The response goes to a SimpleRequestCallback together with the caller's ResultCallback;
        // invoke returns null without waiting for it.
        DeviceHelper.loginBySn(device.getSn(), UserSession.getToken()).enqueue(new SimpleRequestCallback(simpleDeviceFragment, resultCallback));
        return null;
    }
}
