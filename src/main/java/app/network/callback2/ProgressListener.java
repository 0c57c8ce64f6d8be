/*
 * Callback for read progress: bytes read, total bytes and fraction read.
 */
package app.network.callback2;

public interface ProgressListener {

    void onProgress(long progress, long total, float last);

}
