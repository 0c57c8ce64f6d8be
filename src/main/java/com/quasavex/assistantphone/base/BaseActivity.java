/*
 * Base activity whose onCreate sets light navigation-bar icons, sets status-bar icons from
 * isLightStatusBar(), registers on the default EventBus when useEventBus() asks for it, inflates
 * getLayoutId() as the content view, then calls initData() and initViews() in that order. The
 * tracker and policy service are fetched from ServiceManager when the instance is built. The
 * policy service gets a showIfNeed call on every resume. onDestroy unregisters from EventBus
 * whenever the activity is registered, whoever did the registering.
 */
package com.quasavex.assistantphone.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bytedance.mpaas.policy.IPolicyService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import app.network.api.monitor.NetworkStateMonitor;
import app.ui.widget.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements NetworkStateMonitor.NativeCall {
    public View contentView;
    /**
     * Both services are looked up once per instance, during field initialization before onCreate
     * runs, so subclasses can use them in any lifecycle callback.
     */
    public ITracker tracker = ServiceManager.getService(ITracker.class);
    public IPolicyService policyService = ServiceManager.getService(IPolicyService.class);
    public WindowInsetsControllerCompat insetsController;
    public LoadingDialogHelper loadingDialogHelper;

    /**
     * Inflated in onCreate with a null parent, so layout params on the root element are not
     * resolved against a container.
     */
    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

    public abstract boolean isLightStatusBar();

    public abstract boolean useEventBus();

    /**
     * Does nothing by default; subclasses override it to react to connectivity changes.
     */
    @Override
    public void onNetworkStateChange(boolean connected) {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.insetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Both bars start with light appearance. The status-bar setting is then replaced by the
        // subclass's isLightStatusBar() value, so only the navigation bar stays fixed.
        this.insetsController.setAppearanceLightNavigationBars(true);
        this.insetsController.setAppearanceLightStatusBars(true);
        boolean isLightStatusBar = isLightStatusBar();
        WindowInsetsControllerCompat windowInsetsControllerCompat = this.insetsController;
        if (windowInsetsControllerCompat != null) {
            windowInsetsControllerCompat.setAppearanceLightStatusBars(isLightStatusBar);
        }
        // register runs only when useEventBus() is true and isRegistered(this) is false.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view is inflated and set before initData and initViews run, so both can reach
        // contentView.
        View inflate = LayoutInflater.from(this).inflate(getLayoutId(), null);
        this.contentView = inflate;
        setContentView(inflate);
        initData();
        initViews();
    }

    // The event bus registration is released even when super.onDestroy() fails.
    @Override
    public void onDestroy() {
        try {
            try {
                super.onDestroy();
                // When the activity is not registered, there is nothing to release and the method
                // returns early.
                if (!EventBus.getDefault().isRegistered(this)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!EventBus.getDefault().isRegistered(this)) {
                    return;
                }
            }
            // Reached only when super.onDestroy() either completed or threw an Exception, and the
            // activity is still registered.
            EventBus.getDefault().unregister(this);
        } catch (Throwable th) {
            // On the Throwable path, unregister still runs when isRegistered(this) is true, and then the original
            // failure is rethrown.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            throw th;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // showIfNeed is called on every resume, not just the first. Whether anything is shown is
        // decided inside the policy service.
        this.policyService.showIfNeed(this);
    }
}
