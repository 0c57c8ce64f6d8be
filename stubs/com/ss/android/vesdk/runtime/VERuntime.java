// Stand-in for the video editor SDK's runtime: holds the context, workspace and switches the app sets.
package com.ss.android.vesdk.runtime;

import android.content.Context;

public class VERuntime {
    private static final VERuntime INSTANCE = new VERuntime();
    public static boolean nativeLoaded;
    public static Object messageListener;
    public static boolean abV2Api;
    public static boolean glBaseFbo;
    public static boolean renderLib;
    public static boolean renderLibFboOpt;
    public Context context;
    /** The workspace folder; null until init runs. */
    public String env;
    public boolean useGles3;
    public boolean useNewEngine;
    public boolean editorConfigured;
    /** Whether recording uses the unified audio graph. */
    public boolean unifiedAudioGraph;

    public static VERuntime getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String workspace) {
        this.context = context;
        this.env = workspace;
    }

    public static void setAbV2Api(boolean enable) {
        abV2Api = enable;
    }

    public static void setGlBaseFbo(boolean enable) {
        glBaseFbo = enable;
    }

    public static void setRenderLib(boolean enable) {
        renderLib = enable;
    }

    public static void setRenderLibFboOpt(boolean enable) {
        renderLibFboOpt = enable;
    }
}
