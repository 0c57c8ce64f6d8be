/*
 * Activity base that inflates its layout through data binding. setLayout stores the generated
 * binding and makes this activity its lifecycle owner, getBinding hands it to subclasses, and
 * release unbinds it when the activity is destroyed.
 */
package com.quasavex.mrc.base.ui.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDbActivity<DB extends ViewDataBinding> extends BaseActivity {
    public DB binding;

    @Override
    public void setLayout(int layoutId) {
        DB binding = DataBindingUtil.setContentView(this, layoutId);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this,layoutId)");
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
        // With this activity as lifecycle owner, LiveData bound in the layout updates only while
        // the activity is active.
        getBinding().setLifecycleOwner(this);
    }

    @Override
    public void release() {
        // Throws if setLayout never ran; BaseActivity.onDestroy catches and prints that.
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
        // Throws when read before setLayout has stored a binding; the throw null after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
