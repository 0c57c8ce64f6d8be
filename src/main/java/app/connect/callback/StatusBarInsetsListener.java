/*
 * Pads the push settings screen for the system bars: the action bar gets the status bar height on
 * top, and the root view gets the navigation bar height at the bottom.
 */
package app.connect.callback;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.connect.databinding.ConnectActivityPushNotifySettingsBinding;

/**
 * 设置状态栏、导航栏高度后的适配
 */
public final class StatusBarInsetsListener implements OnApplyWindowInsetsListener {

    public final ConnectActivityPushNotifySettingsBinding binding;

    public StatusBarInsetsListener(ConnectActivityPushNotifySettingsBinding binding) {
        this.binding = binding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ConnectActivityPushNotifySettingsBinding binding = this.binding;
        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // A zero inset leaves the existing padding in place instead of clearing it.
        if (statusBars.top > 0) {
            View view = binding.commonActionbar;
            // Only the top side changes; the other three paddings are read back and kept.
            view.setPadding(view.getPaddingLeft(), statusBars.top, view.getPaddingRight(), view.getPaddingBottom());
        }
        if (navigationBars.bottom > 0) {
            View rootView = binding.rootView;
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), navigationBars.bottom);
        }
        // The insets are returned unconsumed, so child views receive them too.
        return insets;
    }
}
