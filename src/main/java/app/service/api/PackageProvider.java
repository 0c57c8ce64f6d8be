/*
 * Base of the service contracts; an empty name stops the monitoring proxy from recording.
 */
package app.service.api;

public interface PackageProvider {
    String getPackageName();
}
