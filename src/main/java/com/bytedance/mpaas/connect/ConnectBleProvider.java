package com.bytedance.mpaas.connect;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

/**
 * Opens the BLE link to a bound headset for the device pages: start the BLE service, connect by
 * serial number and run an action once connected.
 */
public interface ConnectBleProvider extends IService {
    void init(Context context);

    void startBleService();

    void connectBle(String sn);

    void setOnConnected(Runnable runnable);
}
