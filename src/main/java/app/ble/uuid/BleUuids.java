package app.ble.uuid;

import java.util.UUID;

/**
 * The headset's GATT layout: the pairing service, whose characteristic carries JSON both ways,
 * and the Wi-Fi service, whose characteristic carries the Wi-Fi list and connect requests.
 */
public final class BleUuids {
    public static final UUID PAIR_SERVICE_UUID = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID PAIR_CHARACTERISTIC_UUID = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    public static final UUID WIFI_SERVICE_UUID = UUID.fromString("00002000-0000-1000-8000-00805f9b34fb");
    public static final UUID WIFI_CHARACTERISTIC_UUID = UUID.fromString("00002001-0000-1000-8000-00805f9b34fb");

    private BleUuids() {
    }
}
