// Stand-in for the video editor SDK's native editor: no rendering, it keeps a play clock over the loaded clip.
package com.ss.android.ttve.nativePort;

public class TEInterface extends TENativeServiceBase {
    // Native states: 0 idle, 2 prepared, 8 playing, 16 paused.
    private int state = -1;
    private int duration;
    private int position;
    private long startedAt;
    private boolean looping;
    private int width;
    private int height;
    private float volume = 1f;

    // Editor-wide switches the app sets before the first editor; kept as given.
    public static int imageBufferLimit;
    public static int enableOpt;
    public static boolean effectTransition;
    public static boolean effectCanvas;
    public static boolean highSpeed;

    public static void setImageBufferLimit(int count, int width, int height) {
        imageBufferLimit = count;
    }

    public static void setEnableOpt(int flags) {
        enableOpt = flags;
    }

    public static void setEnableEffectTransition(boolean enable) {
        effectTransition = enable;
    }

    public static void setEnableEffectCanvas(boolean enable) {
        effectCanvas = enable;
    }

    public static void enableHighSpeed(boolean enable) {
        highSpeed = enable;
    }

    public void setDestroyVersion(boolean destroyVersion) {
    }

    public void enableEffectAmazing(boolean enable) {
    }

    /**
     * Only the first clip's trim range is used here, so trimIn 0 and trimOut 5000 give a 5000 ms
     * duration, and no file is opened; the real editor opens the files it is given.
     */
    public int initVideoEditorWithCanvas(String[] files, Object a, int count, Object b, int[] trimIn, int[] trimOut,
            Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j, Object k, int mode, Object l) {
        duration = trimOut[0] - trimIn[0];
        position = 0;
        state = 0;
        return 0;
    }

    public void setTrackDurationType(int a, int b, int c) {
    }

    public int[] addFilters(int[] tracks, String[] names, int[] starts, int[] ends, int[] types, int[] layers,
            int[] flags) {
        return new int[names.length];
    }

    public int prepareEngine(int flags) {
        if (state < 0) {
            return -1;
        }
        state = 2;
        return 0;
    }

    public int[] getInitResolution() {
        return new int[] {width, height};
    }

    public void setResolution(int w, int h) {
        width = w;
        height = h;
    }

    public int start() {
        if (state < 0) {
            return -1;
        }
        if (position >= duration) {
            position = 0;
        }
        startedAt = System.currentTimeMillis();
        state = 8;
        return 0;
    }

    public int pause() {
        position = getCurPosition();
        state = 16;
        return 0;
    }

    public int stop() {
        position = getCurPosition();
        if (state >= 0) {
            state = 0;
        }
        return 0;
    }

    public int seek(int time) {
        position = Math.max(0, Math.min(time, duration));
        startedAt = System.currentTimeMillis();
        return 0;
    }

    public void setLooping(boolean loop) {
        looping = loop;
    }

    public int getCurPosition() {
        if (state != 8) {
            return position;
        }
        long now = position + System.currentTimeMillis() - startedAt;
        if (now < duration) {
            return (int) now;
        }
        if (looping && duration > 0) {
            return (int) (now % duration);
        }
        position = duration;
        state = 0;
        return duration;
    }

    public int getDuration() {
        return state < 0 ? -1 : duration;
    }

    public int getCurState() {
        getCurPosition();
        return state;
    }

    public float getTrackVolume(int type, int track, int flag) {
        return volume;
    }

    public void setTrackVolume(int type, int track, float value) {
        volume = value;
    }

    public void releaseEngine() {
        state = -1;
    }

    public void releasePreviewSurface() {
    }

    public void destroyEngine() {
        state = -1;
    }

    public void setVideoBackGroundColor(int color) {
    }

    public void setBackGroundColor(int color) {
    }

    public void setEnableRemuxVideo(boolean enable) {
    }

    public void setUsrRotate(int rotate) {
    }

    public void enableReEncodeOpt(boolean enable) {
    }

    public void setEditorFirstFrameDelay(int delay) {
    }
}
