/*
 * Puts an Android window into edge-to-edge mode with transparent, light-themed system bars when it
 * is constructed. Callers can then hook window insets on the decor view and pad their content
 * themselves.
 */
package app.ui.window;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Objects;

public final class WindowStyler {

    public final Window window;
    public final WindowInsetsControllerCompat controller;

    public WindowStyler(@NonNull Window window) {
        this.window = Objects.requireNonNull(window, "window");
        // The controller is built over this window's decor view, so the light-bar appearance calls
        // below act on this window's bars.
        this.controller = new WindowInsetsControllerCompat(window, window.getDecorView());

        // 设置edge to edge（全面屏模式）
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // 设置导航栏为透明
        window.setNavigationBarColor(Color.TRANSPARENT);
        // 设置状态栏为透明
        window.setStatusBarColor(Color.TRANSPARENT);
        // 设置导航栏为浅色主题（图标、按钮为深色）
        controller.setAppearanceLightNavigationBars(true);
        // 设置状态栏为浅色主题（图标、按钮为深色）
        controller.setAppearanceLightStatusBars(true);

        // Cutout mode exists only from API 28; short-edges mode lets content be laid out into
        // cutout areas on the short edges instead of being kept clear of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    public final void setInsetsListener(@NonNull OnApplyWindowInsetsListener listener) {
        // Because decor fitting is turned off, this listener is where the caller applies the
        // system bar insets; it replaces any listener set earlier on the decor view.
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), listener);
    }
}
