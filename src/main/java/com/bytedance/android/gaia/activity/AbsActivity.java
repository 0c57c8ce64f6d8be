/*
 * Base activity that routes each content view through onCreateContentView before it is set, builds
 * its status-bar helper on first request, and passes permission results to the host's hook after
 * the framework has handled them.
 */
package com.bytedance.android.gaia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.android.gaia.BaseAppInterceptor;

import kotlin.jvm.functions.Function4;

/**
 * Base page of the gaia pages: the content view passes through onCreateContentView, permission
 * results go to BaseAppInterceptor, and isViewValid tells whether the page still shows.
 */
public class AbsActivity extends AppCompatActivity {
    private ImmersedStatusBarHelper immersedStatusBarHelper;

    public boolean isViewValid() {
        // False once finishing has begun as well as after destruction, so callbacks that arrive
        // late can skip UI work.
        return !isFinishing() && !isDestroyed();
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        if (immersedStatusBarHelper == null) {
            immersedStatusBarHelper = new ImmersedStatusBarHelper(this);
        }
        return immersedStatusBarHelper;
    }

    /**
     * Lets subclasses wrap the content view; the default keeps it.
     */
    public View onCreateContentView(View contentView) {
        return contentView;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against the content frame without attaching, so the root keeps its layout
        // params and still goes through the View overload and its wrapper.
        View content = LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(android.R.id.content), false);
        setContentView(content);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(onCreateContentView(view));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The hook is read on each result, so one installed later still gets results; with none
        // installed nothing more happens.
        Function4<android.app.Activity, Integer, String[], int[], kotlin.Unit> notification =
                BaseAppInterceptor.INSTANCE.getActivityPermissionNotification();
        if (notification != null) {
            notification.invoke(this, requestCode, permissions, grantResults);
        }
    }
}
