/*
 * Kotlin one-argument function that turns a number's low byte into a two-digit lowercase hex
 * string; TokenBuilder uses it to print digest bytes.
 */
package app.ble.pairing;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();


    public HexByteFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Masking with 255 stops negative bytes from sign-extending: -1 becomes 255 and prints as
        // ff rather than ffffffff. A value of 10 prints as a and is padded to 0a.
        String hexString = Integer.toHexString(((Number) value).byteValue() & 255);
        return hexString.length() == 1 ? Intrinsics.stringPlus("0", hexString) : hexString;
    }
}
