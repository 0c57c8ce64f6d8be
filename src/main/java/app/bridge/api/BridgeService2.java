/*
 * Marker type that ServiceLocator uses to bound which services it returns.
 */
package app.bridge.api;

public interface BridgeService2 {
}
