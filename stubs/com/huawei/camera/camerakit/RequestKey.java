// Stand-in for the Huawei camera kit: the vendor capture request keys a mode may list.
package com.huawei.camera.camerakit;

import android.hardware.camera2.CaptureRequest;

public final class RequestKey {
    public static final CaptureRequest.Key<Float> HW_APERTURE = new CaptureRequest.Key<>("hw_aperture", Float.class);
    public static final CaptureRequest.Key<Byte> HW_FAIR_LIGHT = new CaptureRequest.Key<>("hw_fair_light", Byte.class);
    public static final CaptureRequest.Key<Byte> HW_PORTRAIT_BOKEH = new CaptureRequest.Key<>("hw_portrait_bokeh", Byte.class);
    public static final CaptureRequest.Key<Boolean> HW_SENSOR_HDR = new CaptureRequest.Key<>("hw_sensor_hdr", Boolean.class);
    public static final CaptureRequest.Key<Byte> HW_AI_MOVIE = new CaptureRequest.Key<>("hw_ai_movie", Byte.class);
    public static final CaptureRequest.Key<Byte> HW_FILTER_EFFECT = new CaptureRequest.Key<>("hw_filter_effect", Byte.class);
    public static final CaptureRequest.Key<Integer> HW_FILTER_LEVEL = new CaptureRequest.Key<>("hw_filter_level", Integer.class);
    public static final CaptureRequest.Key<Boolean> HW_VIDEO_STABILIZATION = new CaptureRequest.Key<>("hw_video_stabilization", Boolean.class);
    public static final CaptureRequest.Key<Integer> HW_EXPOSURE_COMPENSATION = new CaptureRequest.Key<>("hw_exposure_compensation", Integer.class);

    private RequestKey() {
    }
}
