/*
 * Holds a device-list response; getDevices returns the iot list, or a new empty list when it is
 * absent.
 */
package com.quasavex.assistantphone.connect.device.bean;

import java.util.ArrayList;

/**
 * 设备列表返回
 */
public class DeviceWrapper {

    private String timestamp;


    private String sign;


    private ArrayList<Device> iot;

    public ArrayList<Device> getDevices() {
        return iot == null ? new ArrayList<>() : iot;
    }

}
