package app.media.core.platform;

/**
 * Boost backend of MediaTek chips.
 */
public class VendorPlatform extends PlatformBackend {
}
