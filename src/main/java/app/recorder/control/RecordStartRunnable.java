/*
 * Posted for the record-start event; when run it calls the callback's onFailure, and it does
 * nothing if the callback is null.
 */
package app.recorder.control;

public final class RecordStartRunnable implements Runnable {
    public final EditorCallback callback;

    public RecordStartRunnable(EditorCallback editorCallback) {
        this.callback = editorCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditorCallback editorCallback = this.callback;
        if (editorCallback != null) {
            editorCallback.onFailure();
        }
    }
}
