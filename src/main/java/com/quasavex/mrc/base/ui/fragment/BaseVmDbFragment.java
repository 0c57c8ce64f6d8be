/*
 * Data-binding variant of the view-model fragment base. createCustomView inflates the layout
 * through DataBindingUtil, keeps the binding, makes this fragment its lifecycle owner and returns
 * the binding's root as the fragment view. getBinding exposes the binding to subclasses until
 * release unbinds it. The binding field stays null until createCustomView has run.
 */
package com.quasavex.mrc.base.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseVmDbFragment<VM extends BaseViewModel, DB extends ViewDataBinding>  extends BaseVmFragment<VM> {
    public DB binding;

    @Override
    public View createCustomView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // false leaves attaching the root to container to the fragment manager.
        DB binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, layoutId, container, false)");
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
        getBinding().setLifecycleOwner(this);
        return getBinding().getRoot();
    }

    @Override
    public void release() {
        // Throws if createCustomView never ran.
        if (!(binding != null)) {
            throw new IllegalStateException("Check failed.".toString());
        }
        getBinding().unbind();
    }


    public final DB getBinding() {
        DB db = binding;
        if (db != null) {
            return db;
        }
        // Throws while binding is still null; the throw null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
