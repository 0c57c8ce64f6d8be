/*
 * Holds the splash screen's views, found by id at construction: the surface for the video, the
 * sectioned progress bar, and the voice and skip controls. A subclass stores the SplashVM.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.ui.viewmodel.SplashVM;
import com.quasavex.mrc.business.widgets.SplashVideoProgress;

/**
 * Views of the activity_mrc_splash layout.
 */
public abstract class ActivityMrcSplashBinding extends ViewDataBinding {
    public final SurfaceView surfaceView;
    public final SplashVideoProgress splashProgress;
    public final ImageView ivVoice;
    public final TextView tvSkip;
    /**
     * Protected with no getter, and null until setVm runs.
     */
    protected SplashVM mVm;

    protected ActivityMrcSplashBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that no local fields are observed.
        super(component, root, 0);
        surfaceView = root.findViewById(R.id.surface_view);
        splashProgress = root.findViewById(R.id.splash_progress);
        ivVoice = root.findViewById(R.id.iv_voice);
        tvSkip = root.findViewById(R.id.tv_skip);
    }

    public abstract void setVm(SplashVM vm);
}
