package app.media.core.platform;

/**
 * Boost backend of Qualcomm chips.
 */
public class PrimaryPlatform extends PlatformBackend {
}
