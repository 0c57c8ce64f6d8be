package uikit;

import com.bytedance.quasavex.design.GlobalUIManager;

import app.pico.base.service.ui.Toaster;

/**
 * Toaster that shows each message as the design library's global toast.
 */
public final class ToastImpl implements Toaster {
    @Override
    public void toast(CharSequence message) {
        GlobalUIManager.showToast(message);
    }
}
