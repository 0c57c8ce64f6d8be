/*
 * Immutable value that describes a BLE or pairing failure by a reason string. Two errors are equal
 * exactly when their reasons are equal, and hashCode uses only the reason, so it stays consistent
 * with equals.
 */
package app.ble.pairing;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class BleError {
    public final String reason;

    public BleError(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BleError)) {
            return false;
        }
        BleError bleError = (BleError) other;
        return Intrinsics.areEqual(this.reason, bleError.reason);
    }

    public int hashCode() {
        return this.reason.hashCode();
    }

    /**
     * The text form starts with the BleError(reason= prefix, and AppUtils2 appends the reason and
     * the closing ')'.
     */
    public String toString() {
        StringBuilder builder = AppUtils2.newBuilderWith("BleError(reason=");
        return AppUtils2.appendStringCharOnly(builder, this.reason, ')');
    }
}
