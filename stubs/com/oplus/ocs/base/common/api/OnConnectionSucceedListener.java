// Stand-in for the OPPO open-capability service: told when authentication succeeds.
package com.oplus.ocs.base.common.api;

public interface OnConnectionSucceedListener {
    void onConnectionSucceed();
}
