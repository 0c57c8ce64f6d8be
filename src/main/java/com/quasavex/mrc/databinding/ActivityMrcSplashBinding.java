package com.quasavex.mrc.databinding;

import android.view.View;
import android.view.SurfaceView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * Views of the activity_mrc_splash layout.
 */
public abstract class ActivityMrcSplashBinding extends ViewDataBinding {
    public final SurfaceView surfaceView;

    protected ActivityMrcSplashBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        surfaceView = root.findViewById(R.id.surface_view);
    }
}
