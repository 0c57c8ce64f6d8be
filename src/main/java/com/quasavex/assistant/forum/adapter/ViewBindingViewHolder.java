/*
 * Row holder that keeps the row's ViewBinding next to the root view it hands to the base holder.
 */
package com.quasavex.assistant.forum.adapter;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public final class ViewBindingViewHolder<VB extends ViewBinding> extends BaseViewHolder {

    public VB binding;
    public ViewBindingViewHolder(VB viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }
}
