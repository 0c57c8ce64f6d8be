/*
 * An empty callback type, passed through to the range input stream.
 */
package app.upload.slice;

public interface UploadListener {
}
