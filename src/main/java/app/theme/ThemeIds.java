/*
 * Exposes a shared array of two fixed integer ids.
 */
package app.theme;

public final class ThemeIds {
    public static final int[] ids = new int[]{2130968581, 2130968582};
}
