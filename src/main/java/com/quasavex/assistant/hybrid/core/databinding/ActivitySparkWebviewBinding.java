/*
 * Groups the views of the web page screen so callers reach them as fields instead of looking them
 * up. AbstractWebActivity builds it after finding each view, then reaches the swipe layout,
 * placeholder, bottom bar and top bar through it.
 */
package com.quasavex.assistant.hybrid.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;

public final class ActivitySparkWebviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout bottomBar;
    @NonNull
    public final PlaceHolder holderContent;
    @NonNull
    public final FragmentContainerView sparkContainer;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The top bar is held as its own nested binding, so its back button, title and share button
     * are reached through topBar.
     */
    @NonNull
    public final DefaultTopBarBinding topBar;

    public ActivitySparkWebviewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull PlaceHolder placeHolder, @NonNull FragmentContainerView fragmentContainerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull DefaultTopBarBinding defaultTopBarBinding) {
        this.rootView = constraintLayout;
        this.bottomBar = frameLayout;
        this.holderContent = placeHolder;
        this.sparkContainer = fragmentContainerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.topBar = defaultTopBarBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout root, the same view AbstractWebActivity passes to
        // setContentView.
        return this.rootView;
    }
}
