/*
 * Binding for a profile list screen that keeps the root frame, a placeholder, a swipe-refresh
 * container and a plain RecyclerView; getRoot returns the frame.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;

public final class LayoutProfileMyRcViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PlaceHolder placeHolder;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Unlike the forum tab bindings, recyclerView is typed as a plain RecyclerView, so any
     * RecyclerView subclass may be passed and callers get only the base API.
     */
    public LayoutProfileMyRcViewBinding(@NonNull FrameLayout rootView, @NonNull Loading loading,
                                        @NonNull PlaceHolder placeHolder, @NonNull SwipeRefreshLayout refreshLayout,
                                        @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.placeHolder = placeHolder;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
