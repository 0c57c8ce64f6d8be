// Stand-in for the OPPO camera unit kit: a session configuration, the mode name and its parameters.
package com.oplus.ocs.camera;

import java.util.HashMap;
import java.util.Map;

public class CameraDeviceConfig {
    public static class Builder {
        public String mode;
        public final Map<Object, Object> parameters = new HashMap<>();

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public <T> Builder setParameter(CameraParameter.Key<T> key, T value) {
            parameters.put(key, value);
            return this;
        }
    }
}
