package app.hybrid.task;

/**
 * Marker type with no methods; receivers cast it to a concrete callback to deliver results.
 */
public interface Callback2 {
}
