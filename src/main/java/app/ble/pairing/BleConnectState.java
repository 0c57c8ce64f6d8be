package app.ble.pairing;

/**
 * The GATT link state that BleConnectionManager reports to its state listener.
 */
public enum BleConnectState {
    Disconnected,
    Connecting,
    Connected
}
