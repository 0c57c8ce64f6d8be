/*
 * Returns the certificate found for one fixed token string and one fixed numeric data flow ID,
 * looked up through the certificate provider manager.
 */
package com.bytedance.pitaya.feature;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.basics.CertProviderManagerKt;

public final class DataflowID0x58005008 {
    public static final DataflowID0x58005008 INSTANCE = new DataflowID0x58005008();
    private static final int DATAFLOW_ID = 1476415496;

    private DataflowID0x58005008() {
    }

    public static final Cert pitayaSensor() {
        return CertProviderManagerKt.findCert("bpea-pitaya_sensor", DATAFLOW_ID);
    }
}
