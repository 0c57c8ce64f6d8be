/*
 * Pushes the BLE connect screen's root view below the status bar by copying the status-bar top
 * inset into the root's top padding. The root's left, right and bottom paddings are kept as they
 * are.
 */
package app.connect.callback;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.connect.databinding.ConnectActivityBleConnectBinding;

public final class BleConnectInsetsListener implements OnApplyWindowInsetsListener {
    public final ConnectActivityBleConnectBinding binding;

    public BleConnectInsetsListener(ConnectActivityBleConnectBinding binding) {
        this.binding = binding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final ConnectActivityBleConnectBinding binding = this.binding;

        Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        // A zero top inset leaves the existing top padding untouched rather than resetting it to
        // 0.
        if (statusInsets.top > 0) {
            View root = binding.getRoot();
            root.setPadding(root.getPaddingLeft(), statusInsets.top, root.getPaddingRight(), root.getPaddingBottom());
        }

        // The insets are returned as received, not consumed.
        return insets;
    }
}
