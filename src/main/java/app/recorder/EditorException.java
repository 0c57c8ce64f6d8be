package app.recorder;

/**
 * Thrown when the editor cannot be set up; code is the editor's result code.
 */
public class EditorException extends RuntimeException {
    public final int code;

    public EditorException(int code, String message) {
        super(message);
        this.code = code;
    }
}
