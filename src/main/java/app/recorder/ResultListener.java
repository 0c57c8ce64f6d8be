/*
 * Callback that takes an int code, a float bar and an error string, and returns a boolean.
 */
package app.recorder;

public interface ResultListener {
    boolean onResult(int code,float bar,String error);
}
