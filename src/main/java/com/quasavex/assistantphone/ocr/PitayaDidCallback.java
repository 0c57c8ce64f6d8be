/*
 * Gives Pitaya the device ID by asking the tracker on each getDid call, so it always reports the
 * tracker's current value.
 */
package com.quasavex.assistantphone.ocr;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.pitaya.api.PTYDIDCallback;

public final class PitayaDidCallback implements PTYDIDCallback {
    private final IBdtrackerService bdTracker;

    public PitayaDidCallback(final IBdtrackerService bdTracker) {
        this.bdTracker = bdTracker;
    }

    @Override
    public String getDid() {
        return bdTracker.getDeviceId();
    }
}
