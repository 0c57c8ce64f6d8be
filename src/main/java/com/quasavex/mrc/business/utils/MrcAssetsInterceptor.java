/*
 * Holds back navigation to routes under /connect/mrc until the required assets are prepared,
 * showing a download dialog meanwhile. matchInterceptRules starts the assets inspector and
 * intercepts only when the assets are not yet ready. onInterceptRoute saves the context and route,
 * finds the live activity behind the context, shows the dialog and observes the inspector's
 * progress. When progress reaches 100, the dialog closes and checkAssetsPrepared polls until the
 * assets are prepared; redirect then reopens the saved route. The constructor also sets up the
 * benchmark configuration and the library loader's context, using a Context read from the router.
 */
package com.quasavex.mrc.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.bytedance.router.RouteIntent;
import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.interceptor.IInterceptor;
import com.quasavex.mrc.base.ui.dialog.BaseDialog;
import com.quasavex.mrc.business.ui.dialog.DownLoadingDialog;
import com.quasavex.mrc.business.widgets.DownloadProgress;

import bench.manage.BenchConfig;
import bench.util.LibraryLoader;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MrcAssetsInterceptor implements IInterceptor {
    private RouteIntent routeIntent;
    private Context context;
    private final Observer<? super Float> progressObserver;
    private DownLoadingDialog mDownLoading;

    public MrcAssetsInterceptor() {
        this.progressObserver = new Observer<Float>() {
            // LiveData calls the boxed overload, which delegates here. Only a value of exactly 100
            // closes the dialog and starts polling, so progress must end on 100.0 for the route to
            // reopen.
            public void onChanged(float value) {
                DownLoadingDialog dialog = MrcAssetsInterceptor.this.mDownLoading;
                if (dialog != null) {
                    DownloadProgress progressView = dialog.progress;
                    if (progressView != null) {
                        progressView.setProgress(value);
                    }
                }

                if (value == 100.0F) {
                    MrcAssetsInterceptor.this.dismissDownloadDialog();
                    MrcAssetsInterceptor.this.checkAssetsPrepared();
                }

            }

            @Override
            public void onChanged(Float value) {
                onChanged(value.floatValue());
            }
        };
        Context context = null;
        // 通过反射取得路由持有的 Context
        try {
            // Reads the private mContext field of the router's singleton. A reflection failure
            // leaves context null, and the not-null check further down then throws, so
            // construction depends on this lookup.
            Class cls = Class.forName("com.bytedance.router.RouteManager");
            Method method = cls.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            Object obj = method.invoke(cls);
            Field field = cls.getDeclaredField("mContext");
            field.setAccessible(true);
            context = (Context) field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File externalFilesDir = context != null ? context.getExternalFilesDir((String) null) : null;
        if (externalFilesDir == null && context != null) {
            externalFilesDir = context.getFilesDir();
        }

        // The cache directory is the external files dir, or the internal one when that is
        // unavailable, plus /bytebench.
        String cacheDir = externalFilesDir + "/bytebench";
        BenchConfig.Builder builder = new BenchConfig.Builder();
        builder.defaultAppId = 0;
        builder.deviceModel = Build.MODEL;
        builder.serviceId = "YOUR_SERVICE_ID";
        builder.token = "";
        builder.host = "https://api.service.example";
        builder.context = context;
        builder.cacheDir = cacheDir;
        builder.retryCount = 3;
        BenchConfig config = new BenchConfig(builder);
        Intrinsics.checkNotNull(config);
        // Only the first interceptor created installs its config. Later instances build a config
        // that is dropped.
        if (!BenchConfig.initialized) {
            BenchConfig.instance = config;
            BenchConfig.initialized = true;
        }
        Intrinsics.checkNotNull(context);
        synchronized (LibraryLoader.class) {
            LibraryLoader.appContext = context;
        }
    }

    @Override
    public boolean matchInterceptRules(RouteIntent routeIntent) {
        String path = routeIntent == null ? null : routeIntent.getPath();
        if (path != null && path.startsWith("/connect/mrc")) {
            AssetsHelper.INSTANCE.getAssetsInspector().execute();
            // True means the assets are not ready, so the route is diverted to onInterceptRoute. A
            // null path or any other prefix never intercepts.
            return !AssetsHelper.INSTANCE.getAssetsInspector().isPrepared();
        }
        return false;
    }

    @Override
    public boolean onInterceptRoute(Context context, RouteIntent routeIntent) {
        this.context = context;
        this.routeIntent = routeIntent;
        if (context == null) {
            return false;
        }
        // Records visited wrappers, so a base-context chain that loops back ends the walk instead
        // of spinning.
        List list = (List) (new ArrayList());

        // 沿 ContextWrapper 链查找所属的 Activity
        Activity foundActivity;
        while (true) {
            if (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    foundActivity = (Activity) context;
                    break;
                }

                // A window's DecorContext is not an Activity but holds one in a weak reference,
                // read here by reflection. A cleared reference or a reflection failure leaves
                // null, and the walk moves on to the base context.
                if (Objects.equals(context.getClass().getName(),
                        "com.android.internal.policy.DecorContext")) {
                    try {
                        Field field = context.getClass().getDeclaredField("mActivityContext");
                        field.setAccessible(true);
                        WeakReference weakReference = (WeakReference) field.get(context);
                        foundActivity = (Activity) weakReference.get();

                    } catch (Exception e) {
                        foundActivity = null;
                    }
                } else {
                    foundActivity = null;
                }

                if (foundActivity != null) {
                    break;
                }

                list.add(context);
                context = ((ContextWrapper) context).getBaseContext();
                if (context != null && !list.contains(context)) {
                    continue;
                }
            }

            // Reached when the context is not a ContextWrapper, its base is null, or the base was
            // already visited.
            foundActivity = null;
            break;
        }

        Activity validActivity = ActivityUtils.isActivityAlive(foundActivity) ? foundActivity : null;
        Activity activity = validActivity;
        if (validActivity == null) {
            return false;
        }
        // The activity is assumed to be a FragmentActivity. Any other type throws
        // ClassCastException here.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;

        showDownloadDialog(fragmentActivity);

        // Removing first keeps the single observer from being registered twice. Observing with the
        // activity as owner stops updates once that activity is destroyed.
        AssetsHelper.INSTANCE.getAssetsInspector().getProgress().removeObserver(progressObserver);
        AssetsHelper.INSTANCE.getAssetsInspector().getProgress()
                .observe(fragmentActivity, progressObserver);
        return true;
    }

    private void redirect() {
        SmartRoute sb =
                SmartRouter.buildRoute(this.context, routeIntent == null ? null : routeIntent.getUrl());
        if (this.routeIntent != null) {
            Intent extra = this.routeIntent.getExtra();
            if (extra != null) {
                Bundle bundle = extra.getExtras();
                if (bundle != null) {
                    sb.withParam(bundle);
                }
            }
        }
        sb.open();
    }

    private void checkAssetsPrepared() {
        if (AssetsHelper.INSTANCE.getAssetsInspector().isPrepared()) {
            this.redirect();
        } else {
            // Polls every 30 ms on the main handler with no limit, until isPrepared returns true.
            ThreadUtils.getMainHandler().postDelayed(() -> {
                checkAssetsPrepared();
            }, 30);
        }
    }

    private void showDownloadDialog(final FragmentActivity activity) {
        BaseDialog dialog = this.mDownLoading;
        // A dialog that is still resumed is dismissed, which also clears the field, so a fresh
        // dialog is created below. One that exists but is not resumed is shown again as it is.
        boolean judge = (dialog != null && dialog.isResumed());
        if (judge) {
            this.dismissDownloadDialog();
        }

        if (this.mDownLoading == null) {
            this.mDownLoading = new DownLoadingDialog();
        }

        BaseDialog dialogToShow = this.mDownLoading;
        if (dialogToShow != null) {
            dialogToShow.show(activity);
        }

    }

    private void dismissDownloadDialog() {
        DialogFragment dialog = this.mDownLoading;
        if (dialog != null) {

            // Allows dismissal after the activity has saved its state, where a plain dismiss would
            // throw.
            dialog.dismissAllowingStateLoss();

        }

        this.mDownLoading = null;
    }
}
