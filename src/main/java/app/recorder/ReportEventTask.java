/*
 * Keeps the arguments of one effect event until the task runs, then passes them unchanged to the
 * recorder's effect interface, so the caller's thread never touches the engine.
 */
package app.recorder;

/**
 * Delivers one event to a recorder's effect engine on the recorder's executor.
 */
public class ReportEventTask implements Runnable {
    private final VideoRecorder recorder;
    private final int id;
    private final long time;
    private final long code;
    private final String attr;

    public ReportEventTask(VideoRecorder recorder, int id, long time, long code, String attr) {
        this.recorder = recorder;
        this.id = id;
        this.time = time;
        this.code = code;
        this.attr = attr;
    }

    @Override
    public void run() {
        // effectInterface is read when run is called, not at construction, so the event goes to
        // whatever interface the recorder holds at that moment.
        recorder.effectInterface.reportEvent(id, time, code, attr);
    }
}
