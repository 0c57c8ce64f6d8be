/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package app.forum.adapter.listener;

public interface ActionCallback {

    void onTriggered();
}
