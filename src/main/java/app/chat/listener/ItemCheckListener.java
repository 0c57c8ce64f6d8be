/*
 * Callback reporting a named item together with its new checked state.
 */
package app.chat.listener;

public interface ItemCheckListener {
    void onItemChecked(String name, boolean checked);
}
