/*
 * Copies the navigation bar's bottom inset into the main layout's bottom padding and keeps the
 * other three paddings as they were. It returns the insets unchanged, so they are not consumed.
 */
package app.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.databinding.ActivityMainBinding;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final ActivityMainBinding binding;

    public WindowInsetsListener(ActivityMainBinding activityMainBinding) {
        this.binding = activityMainBinding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ActivityMainBinding activityMainBinding = this.binding;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Keep the tab bar above the navigation bar.
        if (insets.bottom > 0) {
            LinearLayout linearLayout = activityMainBinding.linearLayout;
            linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), insets.bottom);
        }
        return windowInsetsCompat;
    }
}
