package app.recorder;

import com.ss.android.ttve.nativePort.TEInterface;

/**
 * Runs track calls of a VideoEditor against its native editor.
 */
public class SequenceInvoker {
    public final VideoEditor editor;
    public final TEInterface nativeEditor;

    public SequenceInvoker(VideoEditor editor) {
        this.editor = editor;
        this.nativeEditor = editor.nativeEditor;
    }
}
