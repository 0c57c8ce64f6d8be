/*
 * Fragment base that builds its view through data binding instead of plain inflation. inflateView
 * keeps the binding, makes this fragment its lifecycle owner and returns the binding's root as the
 * fragment view. release unbinds it when BaseFragment tears the view down, and getBinding gives
 * subclasses access in between.
 */
package com.quasavex.mrc.base.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDbFragment<DB extends ViewDataBinding> extends BaseFragment {
    public DB binding;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        DB binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, layoutId, container, false)");
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
        // With this fragment as lifecycle owner, LiveData expressions in the layout update while
        // the fragment is active.
        getBinding().setLifecycleOwner(this);
        return getBinding().getRoot();
    }

    @Override
    public void release() {
        // Throws if inflateView never ran; BaseFragment.onDestroyView prints the exception.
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
        // Throws when read before inflateView has stored a binding; the throw null is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
