/*
 * Binds the list-refresh layout: a ConstraintLayout root with two required children, refresLayout,
 * typed as SwipeRefreshLayout, and rv_list, a RecyclerView. inflate reads fragment_list_refresh
 * and passes the root to bind. bind looks up refresLayout first and rv_list second, and throws
 * naming the first ID that is absent.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;

public final class FragmentListRefreshBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refresLayout;

    @NonNull
    public final RecyclerView rvList;

    private FragmentListRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout refresLayout,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.refresLayout = refresLayout;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only to build layout parameters; with attachToRoot false the
        // ConstraintLayout root is returned, and the explicit addView handles attaching.
        View root = inflater.inflate(R.layout.fragment_list_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListRefreshBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ID is refresLayout, spelled exactly as in the layout resource; a layout using
            // any other spelling would fail this lookup and throw.
            id = R.id.refresLayout;
            SwipeRefreshLayout refresLayout = rootView.findViewById(id);
            if (refresLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            // Reached only when both children were found; the cast requires the layout root to be
            // a ConstraintLayout or it throws ClassCastException.
            return new FragmentListRefreshBinding((ConstraintLayout) rootView, refresLayout, rvList);
        }
        // Converts the last ID tried into its package:id/entry name. If both children were
        // missing, the message names only refresLayout, because that lookup runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
