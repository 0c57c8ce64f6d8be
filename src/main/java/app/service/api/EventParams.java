/*
 * Empty marker type for the parameters given to the TrackingService track methods.
 */
package app.service.api;

public interface EventParams {
}
