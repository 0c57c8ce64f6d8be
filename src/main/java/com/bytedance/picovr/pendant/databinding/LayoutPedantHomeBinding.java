/*
 * Holds direct references to the views of one inflated layout_pedant_home tree, so pendant code
 * reaches them without repeated lookups; bind is the only way to build it.
 */
package com.bytedance.picovr.pendant.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.picovr.toplayer.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for layout_pedant_home: the home pendant's folded and expanded containers, each with an
 * image and a Lottie view.
 */
public final class LayoutPedantHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout flPedantFoldUiContainer;
    @NonNull
    public final FrameLayout flPedantExpandUiContainer;
    @NonNull
    public final SimpleDraweeView svPendantFold;
    @NonNull
    public final LottieAnimationView lottiePedantFold;
    @NonNull
    public final SimpleDraweeView svPendantExpand;
    @NonNull
    public final LottieAnimationView lottiePendantExpand;

    /**
     * Private: the fields are final and set once here, so each binding stays tied to the tree it
     * was bound from, and a new tree needs a new bind.
     */
    private LayoutPedantHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPedantFoldUiContainer,
            @NonNull FrameLayout flPedantExpandUiContainer, @NonNull SimpleDraweeView svPendantFold,
            @NonNull LottieAnimationView lottiePedantFold, @NonNull SimpleDraweeView svPendantExpand,
            @NonNull LottieAnimationView lottiePendantExpand) {
        this.rootView = rootView;
        this.flPedantFoldUiContainer = flPedantFoldUiContainer;
        this.flPedantExpandUiContainer = flPedantExpandUiContainer;
        this.svPendantFold = svPendantFold;
        this.lottiePedantFold = lottiePedantFold;
        this.svPendantExpand = svPendantExpand;
        this.lottiePendantExpand = lottiePendantExpand;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the root of layout_pedant_home: the cast throws ClassCastException if it is
     * not a FrameLayout, and each child is found by its id under it.
     */
    @NonNull
    public static LayoutPedantHomeBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor's order; swapping two ids of the same view type would
        // still compile but wire the wrong views.
        return new LayoutPedantHomeBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.fl_pedant_fold_ui_container),
                rootView.findViewById(R.id.fl_pedant_expand_ui_container),
                rootView.findViewById(R.id.sv_pendant_fold),
                rootView.findViewById(R.id.lottie_pedant_fold),
                rootView.findViewById(R.id.sv_pendant_expand),
                rootView.findViewById(R.id.lottie_pendant_expand));
    }
}
