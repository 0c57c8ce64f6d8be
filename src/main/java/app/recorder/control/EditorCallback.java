/*
 * Callback contract with one method for success and one for failure.
 */
package app.recorder.control;

public interface EditorCallback {
    void onSuccess();
    void onFailure();
}
