package app.recorder;

/**
 * Event codes the audio recorder reports through AudioCallback.onInfo.
 */
public final class AudioEventCodes {
    /** msg is the start result: 0 on success. */
    public static final int START_RESULT = 1;
    /** The microphone failed while recording; msg is the read error. */
    public static final int MIC_RUNNING_ERROR = 2;
    /** Recording stopped. */
    public static final int STOP_RESULT = 3;

    // Codes of the native recorder's own events, before VideoRecorder.dispatchEvent maps them to
    // the ones its listeners get.
    public static final int EVENT_INIT_DONE = 2000;
    public static final int EVENT_HARD_ENCODE_INIT = 2001;
    public static final int EVENT_PERF_DONE = 2002;
    public static final int EVENT_RENDER_READY = 2003;
    public static final int EVENT_RENDER_RELEASE = 2004;
    public static final int EVENT_IGNORED_INFO = 2005;
    public static final int EVENT_IGNORED_STATE = 2006;
    public static final int EVENT_REMAP_1053 = 2007;
    public static final int EVENT_REMAP_1054 = 2008;
    public static final int EVENT_REMAP_1071 = 2009;
    public static final int EVENT_REMAP_1080 = 2010;
    public static final int EVENT_CLEARED_INFO = 2011;
    public static final int EVENT_CLEARED_STATE = 2012;
    public static final int EVENT_NOTIFY = 2013;
    public static final int EVENT_SKIPPED_INFO = 2014;
    public static final int EVENT_SKIPPED_STATE = 2015;
    public static final int EVENT_SKIPPED_PROGRESS = 2016;
    public static final int EVENT_STREAM_VIDEO = 2017;
    public static final int EFFECT_INIT = 2018;
    public static final int RECORD_START = 2019;
    public static final int RECORD_STOP = 2020;
}
