package camera.control;

/**
 * Observes the camera's config; declares no methods.
 */
public interface ConfigObserver {
}
