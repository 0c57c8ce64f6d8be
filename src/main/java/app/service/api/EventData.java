/*
 * Empty marker type for the event data given to TrackingService.trackEvent.
 */
package app.service.api;

public interface EventData {
}
