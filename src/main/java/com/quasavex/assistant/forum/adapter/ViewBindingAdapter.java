/*
 * Base for list adapters whose rows come from a ViewBinding. A subclass inflates the binding in
 * createViewBinding, and onCreateDefViewHolder wraps it in a ViewBindingViewHolder so that convert
 * can reach typed views.
 */
package com.quasavex.assistant.forum.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class ViewBindingAdapter<T, VB extends ViewBinding> extends BaseQuickAdapter<T,
        BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        VB binding = createViewBinding(parent, viewType);
        return new ViewBindingViewHolder(binding);
    }

    public ViewBindingAdapter() {
        super(null);
    }

    public abstract VB createViewBinding(ViewGroup parent, int viewType);
}
