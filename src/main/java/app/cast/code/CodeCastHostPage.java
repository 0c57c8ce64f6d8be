/*
 * Callbacks the cast code drives on the host screen: loading, errors, toasts, online state and
 * room readiness.
 */
package app.cast.code;

public interface CodeCastHostPage {
    boolean isOnline();

    void onRoomReady(String roomId);

    void setLoading(boolean loading);

    void showError(String message);

    void showToast(String message);
}
