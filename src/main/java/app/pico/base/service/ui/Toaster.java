package app.pico.base.service.ui;

/**
 * Shows short messages to the user.
 */
public interface Toaster {
    void toast(CharSequence message);
}
