package app.service.api;

/**
 * Adds nothing to EventService; a distinct type, so a distinct ServiceManager2 key.
 */
public interface ShareEventService extends EventService {
}
