package app.ble.pairing;

/**
 * Hears the headset's Bluetooth address once it answers the address request: already bonded, or
 * to be bonded now.
 */
public interface PairInfoListener {
    void onBondReady(BtPairInfo btPairInfo);

    void onInitialPair(BtPairInfo btPairInfo);
}
