/*
 * Chooses a bottom navigation button implementation from the runtime subtype of a theme config:
 * static image, frame, or Lottie animation. Any other config, including null, gets the Default
 * button.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl.Default;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl.FrameImpl;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl.LottieImpl;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl.StaticImageImpl;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo;

import app.tracking.page.MainTabInfo;

@StabilityInferred(parameters = 0)
public final class BottomNavButtonFactory {
    public static final int $stable = 0;

    public final IBottomNavButton create(Context context, MainTabInfo mainTabInfo,
        ButtonThemeInfo<?> config) {

        IBottomNavButton btn = null;

        // A null config fails every instanceof check below, so it reaches the Default fallback.
        if (config instanceof ButtonThemeInfo.StaticImageButton) {
            btn = new StaticImageImpl(mainTabInfo, context, (ButtonThemeInfo.StaticImageButton) config);
        } else if (config instanceof ButtonThemeInfo.FrameButton) {
            btn = new FrameImpl(mainTabInfo, context, (ButtonThemeInfo.FrameButton) config);
        } else if (config instanceof ButtonThemeInfo.LottieButton) {
            btn = new LottieImpl(mainTabInfo, context, (ButtonThemeInfo.LottieButton) config);
        }

        // 如果为null，就兜底使用默认的。
        return btn != null ? btn : new Default(mainTabInfo, context);
    }
}
