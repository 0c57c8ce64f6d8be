/*
 * Immutable pairing of a device serial number with the Bluetooth address to bond with. It is
 * handed to bonding and to the stored bond info, and its equality and hashing use both fields.
 */
package app.ble.pairing;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class BtPairInfo {
    public final String sn;

    public final String btAddress;

    public BtPairInfo(String sn, String btAddress) {
        Intrinsics.checkNotNullParameter(sn, "sn");
        Intrinsics.checkNotNullParameter(btAddress, "btAddress");
        this.sn = sn;
        this.btAddress = btAddress;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BtPairInfo)) {
            return false;
        }
        BtPairInfo btPairInfo = (BtPairInfo) other;
        return Intrinsics.areEqual(this.sn, btPairInfo.sn) && Intrinsics.areEqual(this.btAddress, btPairInfo.btAddress);
    }

    public int hashCode() {
        // Uses the usual 31-multiplier combination, consistent with equals: two infos with the
        // same serial number and address always hash alike.
        return (this.sn.hashCode() * 31) + this.btAddress.hashCode();
    }

    public String toString() {
        StringBuilder builder = AppUtils2.newBuilderWith("BtPairInfo(sn=");
        builder.append(this.sn);
        builder.append(", btAddress=");
        return AppUtils2.appendStringCharOnly(builder, this.btAddress, ')');
    }
}
