/*
 * Logs each pairing step that a headset connection reaches, by the step's value. It returns Unit
 * so that it can be passed wherever a Kotlin one-argument function is expected.
 */
package app.ble.client;

import com.bytedance.android.standard.tools.logging.Logger;

import app.ble.pairing.PairStep;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The pairing steps of a BleService connection, logged.
 */
public final class BleConnectCallback implements Function1<PairStep, Unit> {
    /**
     * The class keeps no fields, so this one instance serves every caller.
     */
    public static final BleConnectCallback INSTANCE = new BleConnectCallback();

    @Override
    public Unit invoke(PairStep step) {
        Logger.d("BLE_BT_BleService", "step " + step.getValue());
        return Unit.INSTANCE;
    }
}
