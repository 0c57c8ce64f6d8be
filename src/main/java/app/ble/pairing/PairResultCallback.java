/*
 * Translates pairing outcomes into the owning BleHelper's callbacks. Any failure or timeout
 * becomes a BleError passed to onError when it is set. Success emits the PairSuccess step, calls
 * onDone when it is set, and stops scanning.
 */
package app.ble.pairing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PairResultCallback implements PairCallback {
    public final BleHelper owner;

    public PairResultCallback(BleHelper bleHelper) {
        this.owner = bleHelper;
    }

    /**
     * The pair info is checked but not used; both failure paths report the same PAIR_FAILED
     * reason.
     */
    @Override
    public void onPairError(BtPairInfo btPairInfo) {
        Intrinsics.checkNotNullParameter(btPairInfo, "btPairInfo");
        Function1 onError = this.owner.onError;
        if (onError != null) {
            onError.invoke(new BleError("PAIR_FAILED"));
        }
    }

    @Override
    public void onPairFailed(String error) {
        Function1 onError = this.owner.onError;
        if (onError != null) {
            onError.invoke(new BleError("PAIR_FAILED"));
        }
    }

    @Override
    public void onPairSuccess(String sBtAddress) {
        // onEvent must be set before success arrives, because it is invoked without the null check
        // used for onError and onDone.
        this.owner.onEvent.invoke(PairStep.PairSuccess);
        Function0<Unit> onDone = this.owner.onDone;
        if (onDone != null) {
            onDone.invoke();
        }
        this.owner.stopScan();
    }

    @Override
    public void onTimeout() {
        Function1 onError = this.owner.onError;
        if (onError != null) {
            onError.invoke(new BleError("PAIR_FAILED_CAUSE_TIMEOUT"));
        }
    }
}
