package app.media.core.platform;

/**
 * Boost backend of other chips.
 */
public class DefaultPlatform extends PlatformBackend {
}
