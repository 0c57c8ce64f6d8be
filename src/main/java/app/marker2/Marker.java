/*
 * Declares no members, so implementing it adds no methods.
 */
package app.marker2;

public interface Marker {
}
