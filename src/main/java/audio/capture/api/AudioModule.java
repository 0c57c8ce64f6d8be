/*
 * Audio module contract: init from a CaptureConfig, plus start, stop and release, each taking a
 * Cert.
 */
package audio.capture.api;

import com.bytedance.bpea.basics.Cert;

import app.recorder.CaptureConfig;

public interface AudioModule {

    int init(CaptureConfig config);

    int start(Cert cert);

    int stop(Cert cert);

    void release(Cert cert);
}
