// Stand-in for the OPPO camera unit kit: what a vendor camera supports; without the vendor service it supports nothing.
package com.oplus.ocs.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.Collections;
import java.util.List;
import java.util.Map;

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

    public <T> boolean isSupportPreviewParameter(CameraParameter.Key<T> key) {
        return false;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return null;
    }

    public List<String> getPhysicalCameraTypeList() {
        return Collections.emptyList();
    }

    public List<Size> getSupportPictureSize(Map<String, String> features) {
        return Collections.emptyList();
    }

    public List<Size> getSupportVideoSize(Map<String, String> features) {
        return Collections.emptyList();
    }

    public List<Size> getSupportPreviewSize(int type, Map<String, String> features) {
        return Collections.emptyList();
    }
}
