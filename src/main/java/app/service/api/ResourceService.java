/*
 * Contract with a single release method besides the package name.
 */
package app.service.api;

public interface ResourceService extends PackageProvider {
    void release();
}
