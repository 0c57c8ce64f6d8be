/*
 * Models a Wi-Fi device record whose @Expose fields are read from and written to JSON. The online
 * checks combine the status string with reachability state held by the discovery manager that
 * DeviceManager supplies. The DNS getters look up the address and port by serial number.
 * isReachable reads the discovery cache entry while holding a lock on its map. Identity for equals
 * and equal rests on the serial number alone.
 */
package com.quasavex.assistantphone.connect.device.bean;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import app.discovery.CacheEntry;
import app.discovery.DiscoveryManager;
import app.connect.device.DeviceManager;
import app.download.LocalNetworkUrlManager;
import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

/**
 * 普通WiFi设备
 */
public class Device implements Cloneable, Serializable {

    /**
     * These two values are what the status field is compared against; only ONLINE counts as
     * online.
     */
    public static final String STATUS_ONLINE = "ONLINE";

    public static final String STATUS_OFFLINE = "OFFLINE";

    //设备ID
    @Expose
    private String deviceId;

    //设备序列号,唯一标识
    @Expose
    private String sn;

    //密钥
    @Expose(serialize = false)
    private String assistantSecret;

    //电量
    @Expose
    private String battery;

    //设备IP
    @Expose
    private String ip;

    //设备端口
    @Expose
    private int port;

    //是否启用 HTTPS  1：启用 https，0：普通http
    @Expose
    private int enableHttps;

    //设备状态
    @Expose
    private String status;

    @Expose
    private String productName;

    @Expose
    private String product;

    @Expose
    private long createTime;

    @Expose
    private String productUrl;


    private boolean isChecked = false;

    /**
     * Once set through setReachableChecked, this makes isReachable return true without consulting
     * discovery.
     */
    private boolean isReachableChecked = false;

    /**
     * 从 DNS 获取 IP
     */
    @Nullable
    public String getIPFromDNS() {
        // Returns null when no discovery manager exists; otherwise returns whatever the manager
        // holds for this serial number.
        String sn = this.sn;
        DiscoveryManager manager2 = DeviceManager.getDiscoveryManager2();
        if (manager2 != null) {
            return manager2.getIp(sn);
        }
        Logger.e("DiscoveryManager is null");
        return null;
    }

    /**
     * Falls back to port 0 when no discovery manager exists.
     */
    public int getPortFromDNS() {
        String sn = this.sn;
        DiscoveryManager manager2 = DeviceManager.getDiscoveryManager2();
        if (manager2 != null) {
            return manager2.getPort(sn);
        }
        Logger.e("DiscoveryManager is null");
        return 0;
    }


    /**
     * Checks run in this order: the cached flag, then whether a local port exists, then the
     * discovery cache entry's state.
     */
    public boolean isReachable() {
        if (isReachableChecked) {
            return true;
        }

        // With no local port registered, reachability is not checked and the device counts as
        // reachable.
        if (!LocalNetworkUrlManager.hasLocalPort()){
            return true;
        }

        DiscoveryManager manager2 = DeviceManager.getDiscoveryManager2();
        if (manager2 != null) {
            boolean reachable = false;
            try {
                // Locks the same map object the manager holds, and any throwable leaves reachable
                // false.
                synchronized (manager2.entryMap) {
                    CacheEntry entry = manager2.entryMap.get(sn);
                    if (entry != null) {
                        // Only state 1 counts as reachable; a missing entry gives false.
                        reachable = entry.state == 1;
                    }
                }
            } catch (Throwable t) {
                t.toString();
            }
            return reachable;
        }
        Logger.e("DiscoveryManager is null");
        return false;
    }

    /**
     * 设备是否在线，先判断 DNS
     *
     * @param device 对应的 device
     */
    public boolean onlineForDNS(Device device) {
        //端口不为 0 时还需判断是否可达
        if (device.getPort() != 0) {
            // The argument's port picks the branch, but the status checked is this instance's. For
            // example, port 8080 with status ONLINE and no cache entry gives false, unless a flag
            // above short-circuits.
            return STATUS_ONLINE.equals(status) && isReachable();
        } else {
            return STATUS_ONLINE.equals(status);
        }
    }

    @Nullable
    public String toJson() {
        // Only @Expose fields are written. assistantSecret is marked serialize=false, so it never
        // appears in the output.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        return gson.toJson(this);
    }

    @Nullable
    public static Device create(@Nullable String content) {
        // Null or empty content returns null without parsing.
        if (TextUtils.isEmpty(content)) return null;

        Device device = (Device) com.bytedance.android.standard.tools.serilization.JSONConverter.fromJson(content, new TypeToken<Device>() {

        }.getType());
        if (device != null) {
            // Clears the selection flag so a freshly parsed device starts unselected.
            device.setChecked(false);
        }

        return device;
    }


    /**
     * Object.clone makes a shallow copy that shares field references. The catch is expected to be
     * unreachable because the class implements Cloneable.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public boolean equal(String sn) {
        return this.sn.equals(sn);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Device) {
            return ((Device)obj).getSn().equals(sn);
        }
        return false;
    }

    public String getAssistantSecret() {
        return assistantSecret;
    }


    /**
     * Parses the stored string, so null gives 0 and a non-numeric value throws
     * NumberFormatException.
     */
    public int getBattery() {
        return battery == null ? 0 : Integer.parseInt(battery);
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public int getPort() {
        return port;
    }

    public String getProduct() {
        return TextUtils.isEmpty(product) ? "" : product;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    @Nullable
    public String getSnIp() {
        // A null or empty serial number gives null. Otherwise the serial number and the IP (empty
        // when null) are serialized as a Pair.
        if (TextUtils.isEmpty(getSn())) return null;
        return GsonUtils.toJson(new Pair<>(getSn(), getIp()));
    }

    public String getStatus() {
        return status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnableHttps() {
        // Only the value 1 enables HTTPS; any other number means plain HTTP.
        return enableHttps == 1;
    }

    public boolean online() {
        return STATUS_ONLINE.equals(status);
    }

    /**
     * 判断设备是否在线
     *
     * @return 是否在线
     */
    public boolean onlineForDNS() {
        if (LocalNetworkUrlManager.hasLocalPort()){
            // When a local port exists, the device must be both ONLINE and reachable; otherwise
            // the status string alone decides.
            return STATUS_ONLINE.equals(status) && isReachable();
        } else {
            return STATUS_ONLINE.equals(status);
        }
    }

    public void setAssistantSecret(String assistantSecret) {
        this.assistantSecret = assistantSecret;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setReachableChecked(boolean reachableChecked) {
        isReachableChecked = reachableChecked;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
