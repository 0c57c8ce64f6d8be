/*
 * Callback that reports an outcome as an integer code plus a message.
 */
package forum.ui.callbacks;

public interface ResultCallback {
    void onResult(int code, String message);
}
