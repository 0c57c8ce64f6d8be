/*
 * Holds the main MRC screen's views, each looked up by id once in the constructor, and the MainVM
 * that a subclass stores in mVm when setViewModel is called.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.view.SurfaceView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.ui.page.CalibrationPage;
import com.quasavex.mrc.business.ui.page.RecordPage;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;

/**
 * Views of the activity_mrc_main layout.
 */
public abstract class ActivityMrcMainBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final SurfaceView surfaceView;
    public final CalibrationPage topBar;
    public final RecordPage recordPage;
    /**
     * Stays null until setViewModel runs, so getViewModel returns null before that.
     */
    public MainVM mVm;

    protected ActivityMrcMainBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that no local fields are observed. Any id missing from the
        // inflated layout leaves its field null.
        super(component, root, 0);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        surfaceView = root.findViewById(R.id.surface_view);
        topBar = root.findViewById(R.id.top_bar);
        recordPage = root.findViewById(R.id.record_page);
    }

    public MainVM getViewModel() {
        return mVm;
    }

    public abstract void setViewModel(MainVM viewModel);
}
