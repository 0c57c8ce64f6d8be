/*
 * Holds the views of a board tab screen: the root frame, the loading and placeholder views, an
 * empty-text label, two content layouts, a swipe-refresh container, and two ItemShowRecyclerView
 * lists named topList and list. Everything is handed in through the constructor, and getRoot
 * returns the frame.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;

public final class FragmentForumTabBoardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout contentForumLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Loading loading;

    @NonNull
    public final PlaceHolder placeHolder;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ItemShowRecyclerView list;

    @NonNull
    public final ItemShowRecyclerView topList;

    /**
     * The recyclers arrive top list first and main list second, the reverse of the field
     * declarations. Both have the same type, so a swap at a call site compiles but shows each
     * list's items in the other's view.
     */
    public FragmentForumTabBoardBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
                                        @NonNull LinearLayout contentForumLayout,
                                        @NonNull LinearLayout contentLayout, @NonNull Loading loading,
                                        @NonNull PlaceHolder placeholder, @NonNull SwipeRefreshLayout refreshLayout,
                                        @NonNull ItemShowRecyclerView topRecycler, @NonNull ItemShowRecyclerView listRecycler) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.contentForumLayout = contentForumLayout;
        this.contentLayout = contentLayout;
        this.loading = loading;
        this.placeHolder = placeholder;
        this.refreshLayout = refreshLayout;
        this.topList = topRecycler;
        this.list = listRecycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
