/*
 * Holds the caution screen's TabLayout and ViewPager2, each found once by id in the constructor.
 * The 0 passed up means no observable fields.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * Views of the fragment_caution layout.
 */
public abstract class FragmentCautionBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected FragmentCautionBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById gives null when the root has no view with that id.
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
