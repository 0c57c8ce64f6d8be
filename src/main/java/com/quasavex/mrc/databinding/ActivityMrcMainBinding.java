package com.quasavex.mrc.databinding;

import android.view.View;
import android.view.SurfaceView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * Views of the activity_mrc_main layout.
 */
public abstract class ActivityMrcMainBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final SurfaceView surfaceView;

    protected ActivityMrcMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        surfaceView = root.findViewById(R.id.surface_view);
    }
}
