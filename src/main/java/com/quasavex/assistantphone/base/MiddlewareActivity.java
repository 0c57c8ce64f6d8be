/*
 * Activity base built on ButterKnife. onCreate sets system-UI flags so the layout draws under a
 * transparent status bar, with dark status icons when isLightStatusBar() is true. It then
 * registers on EventBus if asked, inflates and sets the layout, binds ButterKnife and calls
 * initViews. onDestroy leaves EventBus and releases the ButterKnife binding.
 */
package com.quasavex.assistantphone.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

public abstract class MiddlewareActivity extends AppCompatActivity {
    public static final String TAG = MiddlewareActivity.class.getSimpleName();
    public View contentView;
    public Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract boolean isLightStatusBar();

    /**
     * By default no activity registers with the EventBus; PhotoDownloadActivity overrides this.
     */
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (isLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Colour 0 is fully transparent, so content laid out fullscreen shows through the status
        // bar.
        getWindow().setStatusBarColor(0);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View inflate = LayoutInflater.from(this).inflate(getLayoutId(), null);
        this.contentView = inflate;
        setContentView(inflate);
        // Binding runs after setContentView, since ButterKnife looks views up in the activity's
        // content. It runs before initViews, so bound fields are ready there.
        this.unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Unbinder unbinder = this.unbinder;
        // Unbinder.EMPTY is ButterKnife's no-op unbinder, so it is skipped. Nulling the field
        // prevents a second unbind.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }
}
