package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.EmptyStateView2;

/**
 * View references for the upload gallery screen. emptyView is a nested binding, not a View, so its
 * views are reached through its own fields.
 */
public final class ConnectActivityUploadGalleryBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LayoutUploadGalleryEmptyBinding emptyView;

    @NonNull
    public final EmptyStateView2 emptyStateView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView galleryList;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final Button uploadButton;

    @NonNull
    public final TextView selectText;

    /**
     * listDecorationContainer and bottomBarCard are accepted but not stored. Eleven of the
     * thirteen arguments become fields, in the order they are passed.
     */
    public ConnectActivityUploadGalleryBinding(@NonNull RelativeLayout rootView,
            @NonNull CommonActionbar actionbar,
            @NonNull TextView titleText,
            @NonNull LayoutUploadGalleryEmptyBinding emptyView,
            @NonNull EmptyStateView2 emptyStateView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView countText,
            @NonNull ConstraintLayout listDecorationContainer,
            @NonNull RecyclerView galleryList,
            @NonNull CardView bottomBarCard,
            @NonNull RelativeLayout bottomBar,
            @NonNull Button uploadButton,
            @NonNull TextView selectText) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.emptyStateView = emptyStateView;
        this.contentLayout = contentLayout;
        this.countText = countText;
        this.galleryList = galleryList;
        this.bottomBar = bottomBar;
        this.uploadButton = uploadButton;
        this.selectText = selectText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer RelativeLayout, which is not bottomBar.
        return rootView;
    }
}
