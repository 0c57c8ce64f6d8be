// Stand-in for the OPPO camera unit kit: a session configuration, the mode name and its parameters.
package com.oplus.ocs.camera;

import android.util.Size;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraDeviceConfig {
    public static class PreviewConfig {
        public final String cameraType;
        public final Size size;
        public final int type;

        public PreviewConfig(String cameraType, Size size, int type) {
            this.cameraType = cameraType;
            this.size = size;
            this.type = type;
        }
    }

    public static class PictureConfig {
        public final String mode;
        public final Size size;
        public final int format;

        public PictureConfig(String mode, Size size, int format) {
            this.mode = mode;
            this.size = size;
            this.format = format;
        }
    }

    public static class Builder {
        public String mode;
        public final Map<Object, Object> parameters = new HashMap<>();

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public List<PreviewConfig> previewConfigs;
        public List<PictureConfig> pictureConfigs;
        public Size videoSize;

        public Builder setPreviewConfig(List<PreviewConfig> configs) {
            previewConfigs = configs;
            return this;
        }

        public Builder setPictureConfig(List<PictureConfig> configs) {
            pictureConfigs = configs;
            return this;
        }

        public Builder setVideoSize(Size size) {
            videoSize = size;
            return this;
        }

        public CameraDeviceConfig build() {
            return new CameraDeviceConfig();
        }

        public <T> Builder setParameter(CameraParameter.Key<T> key, T value) {
            parameters.put(key, value);
            return this;
        }
    }
}
