/*
 * Marker interface with no members, the type of upload details passed to callbacks.
 */
package app.bridge.media;

public interface VideoUploadResult {
}
