package app.media.helpers;

/**
 * Marker type with no members. HandleHolder stores one statically.
 */
public interface OpaqueHandle {}
