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

import u.i;
import u.t.m_2;
import u.t.v_2;
import u.x.b.l_2;

public final class DeviceListCallback implements DeviceManager.ResultCallback {
    public final l_2 callback;

    @Override
    public final void onResult(boolean success, List deviceConnectInfo) {
        l_2 callback = this.callback;
        Object service = ServiceManager.getService(IHmdManageService.class);
        VRDevice selectedDevice = ((IHmdManageService) service).getSelectedDevice();
        // Uses the same five keys as JsbBridge.toParamMap. isOnline is sent as 1 or 0 rather than
        // a boolean, and the other getters pass through unchanged, including nulls.
        Map mapOf = selectedDevice == null ?  null :
                m_2.P(new i[]{new i("did", selectedDevice.getDid()),
                        new i("sn", selectedDevice.getSn()),
                        new i("battery", selectedDevice.getBattery()),
                        new i("isOnline", Integer.valueOf(selectedDevice.isOnline() ? 1 : 0)),
                        new i("productName", selectedDevice.getProductName())});
        // With no selected device the reply is still a success, carrying v_2.a instead of device
        // fields.
        if (mapOf == null) {
            mapOf = v_2.a;
        }
        callback.invoke(new JsbResult.JsbSuccess(mapOf));
    }

    public DeviceListCallback(l_2 callback) {
        this.callback = callback;
    }
}
