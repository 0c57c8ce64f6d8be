package app.recorder.frame;

/**
 * A recording session attached to the recorder's frames (duet, reaction).
 */
public abstract class FrameCallback {
    public abstract void prepare();

    public abstract void onStartRecord(float speed);

    public abstract void release();

    public abstract void onDestroy();
}
