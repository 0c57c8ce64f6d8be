// Stand-in for the OPPO camera unit kit: what a vendor camera supports; without the vendor service it supports nothing.
package com.oplus.ocs.camera;

import java.util.List;

public class CameraDeviceInfo {
    public <T> List<T> getPreviewParameterRange(CameraParameter.Key<T> key) {
        return null;
    }

    public <T> List<T> getConfigureParameterRange(CameraParameter.Key<T> key) {
        return null;
    }

    public <T> boolean isSupportConfigureParameter(CameraParameter.Key<T> key) {
        return false;
    }
}
