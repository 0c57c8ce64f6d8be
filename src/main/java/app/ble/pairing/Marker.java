/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.ble.pairing;

public interface Marker {
}
