// Stand-in for the video editor SDK's native recorder: keeps the values it is given; it renders and records nothing.
package com.ss.android.ttve.nativePort;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class TERecorderInterface {
    public final Map<String, Object> params = new HashMap<>();
    /** Handle of the effect engine; 0 as no native engine exists. */
    public long b_3;
    public TEMessageClient messageClient;
    public TECallbackClient callbackClient;
    public Surface surface;
    public Object memMonitor;
    public boolean inited;
    public boolean previewing;

    /** Camera handle. */
    public long b() {
        return 0L;
    }

    /** Video data handle. */
    public long e() {
        return 0L;
    }

    public void n(TEMessageClient messageClient, TECallbackClient callbackClient) {
        this.messageClient = messageClient;
        this.callbackClient = callbackClient;
    }

    /** Init with record params and encode/preview settings. */
    public int f(Object recordParams, Object videoSettings, Object audioSettings, Object previewSettings) {
        inited = true;
        return 0;
    }

    /** Release of the internal recorder. */
    public int g() {
        inited = false;
        return 0;
    }

    public int setBundle(String key, TEBundle bundle) {
        params.put(key, bundle);
        return 0;
    }

    public int setInt(String key, int value) {
        params.put(key, value);
        return 0;
    }

    public int setFloat(String key, float value) {
        params.put(key, value);
        return 0;
    }

    public int p(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int m(String key, long value) {
        params.put(key, value);
        return 0;
    }

    public int h(String key, boolean value) {
        params.put(key, value);
        return 0;
    }

    /** Int query; a recorder that never records reports status 0. */
    public int c(String key) {
        Object v = params.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void o(Object memMonitor) {
        this.memMonitor = memMonitor;
    }

    public void a(boolean enable) {
        params.put("Enable", enable);
    }

    /** Apply display settings. */
    public int j() {
        return 0;
    }

    /** Start preview on the surface; no frames are drawn. */
    public int r(Surface surface) {
        this.surface = surface;
        previewing = true;
        return 0;
    }

    /** Pre-play. */
    public void q() {
    }

    /** Pre-play stop. */
    public void t() {
    }

    /** Stop preview. */
    public void u(int timeoutMs) {
        previewing = false;
        surface = null;
    }

    /** Start recording: nothing can be recorded without the native engine. */
    public int s(float speed) {
        return -1;
    }

    /** Stop recording. */
    public int v() {
        return -1;
    }
}
