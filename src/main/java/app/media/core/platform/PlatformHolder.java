/*
 * A static slot for the chosen backend; it stays null until something assigns it.
 */
package app.media.core.platform;

public class PlatformHolder {
    public static PlatformBackend currentPlatform;
}
