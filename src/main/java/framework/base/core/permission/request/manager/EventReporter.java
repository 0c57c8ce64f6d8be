package framework.base.core.permission.request.manager;

/**
 * Told how a permission request ended.
 */
public interface EventReporter {
    void onGranted();

    void onDenied(String permission);
}
