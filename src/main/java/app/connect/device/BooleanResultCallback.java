/*
 * Single-method callback that reports only a success flag.
 */
package app.connect.device;

public interface BooleanResultCallback {

    void onResult(boolean success);
}
