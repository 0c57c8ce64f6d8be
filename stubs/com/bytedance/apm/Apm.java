// Stand-in for the APM SDK: tells the start listener that APM is ready; no data is collected.
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;

public class Apm {
    private static final Apm INSTANCE = new Apm();

    public static Apm getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ApmInitConfig config) {
    }

    public void start(ApmStartConfig config) {
        if (config.startListener != null) {
            config.startListener.onReady();
            config.startListener.onStartComplete();
        }
    }
}
