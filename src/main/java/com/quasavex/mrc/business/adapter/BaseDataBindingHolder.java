/*
 * List view holder that also keeps the data binding for its item view, created once in the
 * constructor, so adapters can fill the row through generated setters.
 */
package com.quasavex.mrc.business.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseDataBindingHolder<BD extends ViewDataBinding> extends BaseViewHolder {

    public final BD binding;
    public BaseDataBindingHolder(View view) {
        super(view);
        this.binding = DataBindingUtil.bind(view);
    }
}
