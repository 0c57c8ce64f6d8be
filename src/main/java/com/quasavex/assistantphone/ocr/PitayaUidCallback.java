/*
 * Gives Pitaya the user ID by asking the tracker on each getUid call, so a sign-in change shows up
 * on the next call.
 */
package com.quasavex.assistantphone.ocr;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.pitaya.api.PTYUIDCallback;

public final class PitayaUidCallback implements PTYUIDCallback {

    private final IBdtrackerService bdTracker;

    public PitayaUidCallback(final IBdtrackerService bdTracker) {
        this.bdTracker = bdTracker;
    }

    @Override
    public String getUid() {
        return this.bdTracker.getUserId();
    }
}
