/*
 * View references for a trend tab screen, the same shape as the home tab binding: root frame,
 * loading indicator, placeholder, swipe-refresh container and an ItemShowRecyclerView, with
 * getRoot returning the frame.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;

public final class FragmentForumTabTrendBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Loading loading;

    @NonNull
    public final PlaceHolder placeHolder;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ItemShowRecyclerView list;

    public FragmentForumTabTrendBinding(@NonNull FrameLayout rootView, @NonNull Loading loading,
                                        @NonNull PlaceHolder placeHolder, @NonNull SwipeRefreshLayout refreshLayout,
                                        @NonNull ItemShowRecyclerView recyclerView) {
        this.rootView = rootView;
        this.loading = loading;
        this.placeHolder = placeHolder;
        this.refreshLayout = refreshLayout;
        // The recyclerView argument is kept as the field list, so code reading the trend tab uses
        // that name.
        this.list = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
