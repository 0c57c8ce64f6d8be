/*
 * A result callback that asks the fragment to request the device status again on success; a failed
 * result is ignored.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Objects;

public final class DeviceFragmentCallback implements DeviceFragment.ResultCallback {
    public final DeviceFragment fragment;

    public DeviceFragmentCallback(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override // com.quasavex.assistantphone.connect.fragment.DeviceFragment.ResultCallback
    public final void onResult(boolean success) {
        DeviceFragment deviceFragment = this.fragment;
        // A null fragment throws here, whatever the result is.
        Objects.requireNonNull(deviceFragment);
        if (success) {
            deviceFragment.requestDeviceStatus();
        }
    }
}
