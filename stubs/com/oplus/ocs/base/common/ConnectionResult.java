// Stand-in for the OPPO open-capability service: the result of a failed authentication.
package com.oplus.ocs.base.common;

public class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
