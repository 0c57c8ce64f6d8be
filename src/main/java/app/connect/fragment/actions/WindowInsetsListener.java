/*
 * Pads the top of the fragment's header container by the system window's top inset and returns the
 * insets it received.
 */
package app.connect.fragment.actions;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Objects;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final DeviceFragment fragment;

    public WindowInsetsListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DeviceFragment deviceFragment = this.fragment;
        Objects.requireNonNull(deviceFragment);
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        // The other three sides are set to 0, which replaces any padding the layout gave the
        // header.
        deviceFragment.mHeaderContainer.setPadding(0, systemWindowInsetTop, 0, 0);
        // The insets are returned as received, not consumed, so later views can still apply them.
        return windowInsets;
    }
}
