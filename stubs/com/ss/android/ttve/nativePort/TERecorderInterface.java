// Stand-in for the video editor SDK's native recorder: keeps the values it is given; it renders nothing, and a
// recording is a blank video of its length (standin.BlankVideo) written at the video path it was given.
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

    private long recordingSince;

    /** Start recording to the video path; the start is reported (2019) to the message client. */
    public int s(float speed) {
        if (!(params.get("VideoPath") instanceof String) || recordingSince != 0) {
            return -1;
        }
        recordingSince = System.currentTimeMillis();
        report(2019);
        return 0;
    }

    /** Stop recording: writes the blank video and reports the stop (2020). */
    public int v() {
        if (recordingSince == 0) {
            return -1;
        }
        long millis = System.currentTimeMillis() - recordingSince;
        recordingSince = 0;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream((String) params.get("VideoPath"))) {
            out.write(standin.BlankVideo.of(millis));
        } catch (java.io.IOException e) {
            return -1;
        }
        report(2020);
        return 0;
    }

    private void report(int event) {
        if (messageClient != null && messageClient.errorListener != null) {
            messageClient.errorListener.onMessage(event, 0, 0, "");
        }
    }
}
