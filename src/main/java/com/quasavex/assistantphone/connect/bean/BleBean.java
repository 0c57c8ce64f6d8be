/*
 * Holds one message exchanged over BLE: a type code chosen from the TYPE_ constants, plus the
 * fields each type uses. Callers fill in the type, SSID and password when building a request. The
 * ping, status, login and Wi-Fi list fields have only getters here.
 */
package com.quasavex.assistantphone.connect.bean;

import java.util.ArrayList;
import java.util.List;

public class BleBean {

    public static final int NONE = 0;
    public static final int TYPE_PING = 1;
    public static final int TYPE_CONNECT_WIFI = 2;
    public static final int TYPE_DISCONNECT_BLE = 3;
    public static final int TYPE_LOGIN = 4;
    public static final int TYPE_WIFI_LIST = 5;

    /**
     * Status codes for wifiStatus, and LINK_SUCCEED is the only one that makes isWifiConnected
     * return true.
     */
    public static final int LINK_SUCCEED = 998;
    public static final int LINK_ERROR = 997;
    public static final int PSD_ERROR = 999;

    private boolean isPing;
    /**
     * Stays NONE (0) until setType is called.
     */
    private int type = NONE;
    private int wifiStatus;
    private String wifi;
    private String password;
    private List<WifiBean> wifiList;
    private boolean isLogin;

    public boolean isPing() {
        return isPing;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Never returns null. When the list is missing it returns a new empty ArrayList, so adding to
     * that result leaves this bean unchanged.
     */
    public List<WifiBean> getWifiList() {
        if (wifiList == null) {
            return new ArrayList<>();
        } else {
            return wifiList;
        }
    }

    public boolean isWifiConnected() {
        return wifiStatus == LINK_SUCCEED;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BleBean{");
        sb.append("type=").append(type);
        sb.append(", isPing=").append(isPing);
        sb.append(", wifiStatus=").append(wifiStatus);
        sb.append(", isLogin=").append(isLogin);
        // Goes through getWifiList so a null list prints as size 0 instead of throwing.
        sb.append(", wifiListSize=").append(getWifiList().size());
        sb.append('}');
        return sb.toString();
    }
}
