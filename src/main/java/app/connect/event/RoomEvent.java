package app.connect.event;

import android.bluetooth.BluetoothDevice;

import com.quasavex.assistantphone.connect.bean.ScanDevice;

import java.nio.charset.StandardCharsets;

/**
 * An EventBus message between the BLE service and the screens. type: 1 connect device, 2
 * disconnect, 4 scan, 5 send, 6 scanned, 7 received, 8 connection state, 10 stop scan.
 */
public class RoomEvent {
    public final int type;
    public boolean connected;
    public BluetoothDevice device;
    public ScanDevice scanDevice;
    /** Text to send to the headset (type 5). */
    public String data;
    /** Bytes received from the headset (type 7). */
    public byte[] bytes;

    public RoomEvent(int type) {
        this.type = type;
    }

    /** The text to send as UTF-8, or the bytes received. */
    public byte[] getData() {
        return data != null ? data.getBytes(StandardCharsets.UTF_8) : bytes;
    }

    @Override
    public String toString() {
        return "RoomEvent(type=" + type + ", connected=" + connected + ")";
    }
}
