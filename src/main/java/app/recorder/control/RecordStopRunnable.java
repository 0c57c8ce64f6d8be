/*
 * Posted for the record-stop event; when run it calls the callback's onSuccess, and it does
 * nothing if the callback is null.
 */
package app.recorder.control;

public final class RecordStopRunnable implements Runnable {
    public final EditorCallback callback;

    public RecordStopRunnable(EditorCallback editorCallback) {
        this.callback = editorCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditorCallback editorCallback = this.callback;
        if (editorCallback != null) {
            editorCallback.onSuccess();
        }
    }
}
