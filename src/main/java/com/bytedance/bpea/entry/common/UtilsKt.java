/*
 * Two helpers work on a CheckResult. One pulls the nested "configuration" object out of the
 * "translationResult" entry of its extra map. The other runs a caller's block between the target
 * API interceptor's start and end hooks when the result carries a context.
 */
package com.bytedance.bpea.entry.common;

import com.bytedance.bpea.basics.CertContext;
import com.bytedance.bpea.basics.CheckResult;
import com.bytedance.bpea.basics.TargetApiCallInterceptor;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class UtilsKt {
    /**
     * Returns null when the extra map holds no JSONObject under "translationResult", or when that
     * object has no "configuration" JSONObject, since optJSONObject yields null in that case.
     */
    public static final JSONObject getTranslateResult(CheckResult checkResult) {
        Object object = checkResult.getExtraMap().get("translationResult");
        if (!(object instanceof JSONObject)) {
            object = null;
        }
        JSONObject translationResult = (JSONObject) object;
        if (translationResult != null) {
            return translationResult.optJSONObject("configuration");
        }
        return null;
    }

    /**
     * Returns whatever the block returns. A null checkResult or a null context skips both hooks,
     * and the block simply runs.
     */
    public static final <T> T originCall(CheckResult checkResult, Function0<? extends T> block) {
        if (checkResult != null) {
            CertContext context = checkResult.getContext();
            if (context != null) {
                // Interceptor failures are only logged so that the original call still runs
                try {
                    TargetApiCallInterceptor targetApiCallInterceptor = CertCheckerHolder.INSTANCE.getTargetApiCallInterceptor();
                    if (targetApiCallInterceptor != null) {
                        targetApiCallInterceptor.onApiCallStart(context);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // The end hook sits in finally so that it fires even when the block throws. Its own
        // failures are only printed, so the block's result or exception still reaches the caller.
        try {
            return block.invoke();
        } finally {
            if (checkResult != null) {
                CertContext context = checkResult.getContext();
                if (context != null) {
                    try {
                        // The interceptor is looked up again here rather than reused, so the end
                        // hook goes to whatever the holder holds once the block has finished.
                        TargetApiCallInterceptor targetApiCallInterceptor = CertCheckerHolder.INSTANCE.getTargetApiCallInterceptor();
                        if (targetApiCallInterceptor != null) {
                            targetApiCallInterceptor.onApiCallEnd(context);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
