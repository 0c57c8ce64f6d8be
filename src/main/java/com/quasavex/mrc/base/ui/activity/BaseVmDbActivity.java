/*
 * Data-binding variant of the view-model activity base. isBindingLayout sets the content view
 * through DataBindingUtil, keeps the binding for getBinding and returns true, and release unbinds
 * it. The binding follows this activity's lifecycle, so bound LiveData stops updating while the
 * activity is not active.
 */
package com.quasavex.mrc.base.ui.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseVmDbActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseVmActivity<VM>{
    public DB binding;
    @Override
    public boolean isBindingLayout(int layoutId) {
        DB binding = DataBindingUtil.setContentView(this, layoutId);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this,layoutId)");
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
        getBinding().setLifecycleOwner(this);
        // True reports that the layout was set here through data binding.
        return true;
    }

    @Override
    public void release() {
        // Fails if isBindingLayout never stored a binding.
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
        // Throws while binding is still null; the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
