/*
 * Single callback carrying a boolean on or off state.
 */
package app.chat.listener;

public interface ToggleListener {
    void onToggle(boolean on);
}
