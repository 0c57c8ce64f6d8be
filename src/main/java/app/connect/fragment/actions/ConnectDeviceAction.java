/*
 * The confirm action of a device popup in DeviceFragment. It tracks a "yes" answer with the
 * reason, product name and DNS online state, shows the loading indicator, and queues a login to
 * the device by serial using the current user token. The response goes to a DeviceResultCallback
 * that holds both the fragment and the caller's ResultCallback.
 */
package app.connect.fragment.actions;

import app.pico.device.DeviceHelper;
import app.bootstrap.UserSession;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ConnectDeviceAction implements Function0 {
    public final DeviceFragment fragment;
    public final Device device;
    public final String reason;
    public final DeviceFragment.ResultCallback callback;

    public ConnectDeviceAction(DeviceFragment deviceFragment, Device device, String reason, DeviceFragment.ResultCallback resultCallback) {
        this.fragment = deviceFragment;
        this.device = device;
        this.reason = reason;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DeviceFragment deviceFragment = this.fragment;
        Device device = this.device;
        String reason = this.reason;
        DeviceFragment.ResultCallback resultCallback = this.callback;
        // A null fragment fails here, before any tracking or network work starts.
        Objects.requireNonNull(deviceFragment);
        DeviceHelper.trackRemoveDevicePopup(reason, device.getProductName(), "yes", device.onlineForDNS());
        deviceFragment.showLoading();
        DeviceHelper.loginBySn(device.getSn(), UserSession.getToken()).enqueue(new DeviceResultCallback(deviceFragment, resultCallback));
        // Returns null at once without waiting for the login; the outcome reaches the caller only
        // through the queued callback.
        return null;
    }
}
