/*
 * Describes one Wi-Fi network entry, holding its SSID, security type code, signal fields and a
 * connecting flag.
 */
package com.quasavex.assistantphone.connect.bean;

public class WifiBean {

    public static final int Type_Wpa = 1;
    public static final int Type_Wep = 2;
    public static final int Type_None = 3;

    /**
     * rssi starts at Integer.MAX_VALUE rather than 0, and no method here changes it.
     */
    private int rssi = Integer.MAX_VALUE;
    private int level;
    private int type;
    private String ssid;
    private boolean isConnecting = false;

    public WifiBean(int type, String ssid) {
        this.type = type;
        this.ssid = ssid;
    }

    public void setConnecting(boolean connecting) {
        this.isConnecting = connecting;
    }

    public int getLevel() {
        return level;
    }

    public String getSSID() {
        return ssid == null ? "" :ssid;
    }

    /**
     * Any type other than Type_None counts as password-protected, including 0 or unknown codes,
     * not only Type_Wpa and Type_Wep.
     */
    public boolean wifiHasPsd() {
        if (type != Type_None) {
            return true;
        }
        return false;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WifiBean{");
        sb.append("rssi=").append(rssi);
        sb.append(", level=").append(level);
        sb.append(", type=").append(type);
        sb.append(", ssid='").append(ssid).append('\'');
        sb.append(", isConnecting=").append(isConnecting);
        sb.append('}');
        return sb.toString();
    }
}
