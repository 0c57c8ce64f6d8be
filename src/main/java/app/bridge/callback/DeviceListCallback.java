/*
 * Answers a device-list request by reporting the currently selected VR device, not the list it is
 * handed. Both onResult arguments are ignored. The selected device is read from IHmdManageService,
 * and its fields are passed to callback wrapped in JsbResult.JsbSuccess.
 */
package app.bridge.callback;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.hmd.IHmdManageService;
import com.bytedance.picovr.apilayer.hmd.VRDevice;

import app.connect.device.DeviceManager;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class DeviceListCallback implements DeviceManager.ResultCallback {
    public final Function1 callback;

    @Override
    public final void onResult(boolean success, List deviceConnectInfo) {
        Function1 callback = this.callback;
        IHmdManageService hmdService = ServiceManager.getService(IHmdManageService.class);
        VRDevice selectedDevice = hmdService.getSelectedDevice();
        // Uses the same five keys as JsbBridge.toParamMap. isOnline is sent as 1 or 0 rather than
        // a boolean, and the other getters pass through unchanged, including nulls.
        Map mapOf = selectedDevice == null ?  null :
                MapsKt.mapOf(new Pair[]{new Pair("did", selectedDevice.getDid()),
                        new Pair("sn", selectedDevice.getSn()),
                        new Pair("battery", selectedDevice.getBattery()),
                        new Pair("isOnline", Integer.valueOf(selectedDevice.isOnline() ? 1 : 0)),
                        new Pair("productName", selectedDevice.getProductName())});
        // With no selected device the reply is still a success, carrying kotlin.collections.MapsKt.emptyMap() instead of device
        // fields.
        if (mapOf == null) {
            mapOf = kotlin.collections.MapsKt.emptyMap();
        }
        callback.invoke(new JsbResult.JsbSuccess(mapOf));
    }

    public DeviceListCallback(Function1 callback) {
        this.callback = callback;
    }
}
