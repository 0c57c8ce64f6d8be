/*
 * Named steps of BLE pairing, from scanning through success. Each holds a short string label
 * returned by getValue; for example, GattConnected maps to connected and StartGattConnecting to
 * start_connecting.
 */
package app.ble.pairing;

public enum PairStep {
    None(""),
    Scan("scan"),
    GotDevice("got_device"),
    StartGattConnecting("start_connecting"),
    GattConnected("connected"),
    RequestBtAddress("request_bt_address"),
    InitialBtPair("initial_bt_pair"),
    PairSuccess("pair_success");
    private final String value;

    PairStep(String name) {
        this.value = name;
    }

    /**
     * Gets value.
     *
     */
    public final String getValue() {
        return this.value;
    }
}
