/*
 * Single-method callback interface that receives an int index argument.
 */
package app.forum.adapter.listener;

public interface PositionCallback {

    void onIndexChanged(int index);
}
