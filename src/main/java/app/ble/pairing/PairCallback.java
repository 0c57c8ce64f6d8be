/*
 * Receives the pairing outcome: success with the bonded address, a failure message, an error
 * carrying the pair info, or a timeout.
 */
package app.ble.pairing;

public interface PairCallback {
    void onPairError(BtPairInfo btPairInfo);

    void onPairFailed(String error);

    void onPairSuccess(String sBtAddress);

    void onTimeout();
}
