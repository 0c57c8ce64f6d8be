/*
 * Represents a device found by a Bluetooth scan. It pairs the BluetoothDevice with a serial number
 * and a login flag, both decoded from a scanned string. isConnecting and enable are mutable flags,
 * and the object is passed between components as a Parcelable.
 */
package com.quasavex.assistantphone.connect.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.pico.device.DeviceHelper;

public class ScanDevice implements Parcelable {

    private final String sn;
    private final boolean login;
    private final BluetoothDevice bluetoothDevice;
    private boolean isConnecting = false;
    private boolean enable = true;

    public ScanDevice(BluetoothDevice device, String sn) {
        // The first character is the login flag, where '1' means logged in, and the rest is the
        // serial; "1ABC" gives login true and sn "ABC". sn must be non-null and non-empty, or
        // charAt throws.
        login = sn.charAt(0) == '1';
        this.sn = sn.substring(1);
        this.bluetoothDevice = device;
    }

    /**
     * Field order matches writeToParcel: sn, the BluetoothDevice, then the login, connecting and
     * enable bytes, each read as nonzero means true.
     */
    public ScanDevice(Parcel source) {
        this.sn = source.readString();
        this.bluetoothDevice = source.readParcelable(BluetoothDevice.class.getClassLoader());
        this.login = source.readByte() != 0;
        this.isConnecting = source.readByte() != 0;
        this.enable = source.readByte() != 0;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setConnecting(boolean connecting) {
        this.isConnecting = connecting;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getSn() {
        return TextUtils.isEmpty(sn) ? "" : sn;
    }

    public boolean isDeviceLogin() {
        return login;
    }

    public String getDeviceTypeName() {
        return DeviceHelper.getDeviceModel(sn);
    }

    public static final Creator<ScanDevice> CREATOR = new Creator<ScanDevice>() {
        @Override
        public ScanDevice createFromParcel(Parcel source) {
            return new ScanDevice(source);
        }

        @Override
        public ScanDevice[] newArray(int size) {
            return new ScanDevice[size];
        }
    };

    public boolean isEnable() {
        return enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeByte((byte) (this.login ? 1 : 0));
        dest.writeByte((byte) (this.isConnecting ? 1 : 0));
        dest.writeByte((byte) (this.enable ? 1 : 0));
    }

    @Override
    public boolean equals(Object obj) {
        ScanDevice other = (ScanDevice) obj;
        // Two scans are equal when either their serials or their Bluetooth devices match. obj must
        // be a non-null ScanDevice, or the cast or method call throws.
        return (other.getSn().equals(this.sn)) || (other.getBluetoothDevice().equals(this.bluetoothDevice));
    }

}
