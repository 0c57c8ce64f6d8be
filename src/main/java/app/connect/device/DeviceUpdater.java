/*
 * Consumer that DeviceManager.requestBindDevices applies to each device in a fresh bound list. It
 * passes the device's serial, IP and port to the shared DiscoveryManager. A device with no serial,
 * or a call made before a DiscoveryManager can be obtained, is only logged.
 */
package app.connect.device;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.discovery.DiscoveryManager;

import java.util.function.Consumer;

/**
 * 取到设备列表后，更新设备发现中对应 SN 的 IP 和端口
 */
public final class DeviceUpdater implements Consumer<Device> {

    public static final DeviceUpdater INSTANCE = new DeviceUpdater();

    @Override
    public final void accept(Device device) {
        final DiscoveryManager discoveryManager = DeviceManager.getDiscoveryManager2();
        if (discoveryManager != null && device.getSn() != null) {
            discoveryManager.updateDevice(device.getSn(), device.getIp(), device.getPort());
        } else {
            Logger.e(DeviceManager.TAG, "updateDevice() : discoveryManager or sn is null");
        }
    }
}
