/*
 * Base activity that lays content out behind a transparent status bar. The subclass's isFullScreen
 * chooses the other status bar flag. On destroy it unregisters from the default EventBus if
 * registered. A tracker service is fetched when each instance is constructed.
 */
package com.quasavex.assistantphone.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityV2 extends AppCompatActivity {

    public abstract boolean isFullScreen();

    /**
     * Initialized at construction, before onCreate runs.
     */
    public final ITracker tracker = ServiceManager.getService(ITracker.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // content is laid out behind the status bar; dark status bar icons when isFullScreen() is true
        if (isFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Stable layout replaces the light status bar flag, so without isFullScreen the status
            // bar icons keep their default light style.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Transparent colour is applied after the flags, so the content drawn behind the bar shows
        // through.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check makes this harmless for subclasses that never registered with the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
