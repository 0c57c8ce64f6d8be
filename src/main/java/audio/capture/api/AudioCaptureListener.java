package audio.capture.api;

/**
 * Receives what an audio capture records: errors, info events and samples.
 */
public interface AudioCaptureListener extends AudioCallback {
}
