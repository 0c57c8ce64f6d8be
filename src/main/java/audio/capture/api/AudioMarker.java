/*
 * Empty marker interface that declares no methods.
 */
package audio.capture.api;

public interface AudioMarker {
}
