/*
 * Process-wide singleton holding one interceptor that the host sets. The field is volatile, so a
 * set on one thread is seen by reads on other threads, and reads return null until the first set.
 */
package com.bytedance.bpea.entry.common;

import com.bytedance.bpea.basics.TargetApiCallInterceptor;

/**
 * Holds the interceptor that the host sets to watch checked sensitive calls.
 */
public final class CertCheckerHolder {
    public static final CertCheckerHolder INSTANCE = new CertCheckerHolder();
    private volatile TargetApiCallInterceptor targetApiCallInterceptor;

    private CertCheckerHolder() {
    }

    public TargetApiCallInterceptor getTargetApiCallInterceptor() {
        return targetApiCallInterceptor;
    }

    public void setTargetApiCallInterceptor(TargetApiCallInterceptor interceptor) {
        targetApiCallInterceptor = interceptor;
    }
}
