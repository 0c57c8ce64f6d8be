/*
 * Progress listener that also reports a string result or an exception.
 */
package app.network.callback2;

public interface ProgressResponseCallback extends ProgressListener {

    void onSuccess(String result);

    void onFailure(Exception e);

}
