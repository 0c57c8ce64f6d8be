/*
 * Describes one setting: its key, value and type, and whether it is remote, enabled and sticky.
 */
package app.config;

public interface SettingItem<T> {
    T getValue();

    boolean isFromRemote();

    String getKey();

    Class<T> getReturnType();

    boolean isEnable();

    boolean isSticky();
}
