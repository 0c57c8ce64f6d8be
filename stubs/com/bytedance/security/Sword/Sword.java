// Stand-in for the maker's native packing library: no cipher here, packing is Base64 of the bytes as given.
package com.bytedance.security.Sword;

import java.util.Arrays;
import java.util.Base64;

public final class Sword {
    private Sword() {
    }

    public static String clientPackedBase64(byte[] data, int length) {
        return Base64.getEncoder().encodeToString(Arrays.copyOf(data, length));
    }

    public static byte[] clientUnpacked(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }
}
