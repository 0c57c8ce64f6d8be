/*
 * Receives the Pitaya host-setup result from OcrService.init and only logs the success flag and
 * error, so a failure has no further effect.
 */
package com.quasavex.assistantphone.ocr;

import com.bytedance.common.utility.Logger;
import com.bytedance.pitaya.api.PTYSetupCallback;
import com.bytedance.pitaya.api.bean.PTYError;

public final class PitayaSetupCallback implements PTYSetupCallback {

    @Override
    public void onResult(final boolean success, final PTYError error) {
        Logger.d("PitayaService", "init success " + success + "  error " + error);
    }
}
