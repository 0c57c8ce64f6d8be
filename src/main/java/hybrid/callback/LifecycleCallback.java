package hybrid.callback;

/**
 * Told when a friend change is about to be shown (onShow) and once it has been applied (onHide).
 */
public interface LifecycleCallback {
    void onShow();

    void onHide();
}
