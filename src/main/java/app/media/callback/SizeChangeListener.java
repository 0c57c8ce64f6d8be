/*
 * Callback interface that receives a new width and height pair.
 */
package app.media.callback;

public interface SizeChangeListener {
    void onSizeChanged(int width, int height);

}
