// Stand-in for the cashier's national-crypto (SM) SDK: no cipher ships here, so every call refuses with VXERR_UNAVAILABLE.
package com.bdcaijing.tfccsmsdk;

public class Tfcc {
    /** Result codes of a call. */
    public enum a {
        VXERR_OK(0), VXERR_UNAVAILABLE(-1);

        private final int code;

        a(int code) {
            this.code = code;
        }

        public int a() {
            return code;
        }
    }

    /** Decrypts input with key; the result code goes to err[0]. */
    public String a(String key, String input, int[] err) {
        err[0] = a.VXERR_UNAVAILABLE.a();
        return null;
    }

    /** Encrypts input with key; the result code goes to err[0]. */
    public String b(String key, String input, int[] err) {
        err[0] = a.VXERR_UNAVAILABLE.a();
        return null;
    }
}
