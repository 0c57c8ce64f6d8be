/*
 * Binds the activity_main layout. inflate builds a detached view tree and hands it to bind. bind
 * looks up, under the ConstraintLayout root, the nested LayoutPedantHomeBinding, a LinearLayout
 * and a NoScrollViewPager, then stores them in final fields.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.pendant.databinding.LayoutPedantHomeBinding;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.ui.view.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LayoutPedantHomeBinding layoutPedantHome;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final NoScrollViewPager viewPager;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public ActivityMainBinding(@NonNull ConstraintLayout rootView,
                               @NonNull LayoutPedantHomeBinding layoutPedantHome,
                               @NonNull LinearLayout linearLayout,
                               @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.layoutPedantHome = layoutPedantHome;
        this.linearLayout = linearLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root view, unattached and
        // without parent-based layout params, which bind then casts; the caller must attach it,
        // for example with setContentView(getRoot()).
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Lookups are passed straight through with no null check. The root is cast to
        // ConstraintLayout, so a root of another type throws ClassCastException. The nested
        // binding is built from the view with id layout_pedant_home.
        return new ActivityMainBinding((ConstraintLayout) rootView,
                LayoutPedantHomeBinding.bind(rootView.findViewById(R.id.layout_pedant_home)),
                rootView.findViewById(R.id.linear_layout),
                rootView.findViewById(R.id.view_pager));
    }

}
