/*
 * Quick adapter that shows Caution items in rows inflated from adapter_caution.
 * createBaseViewHolder wraps each row view in a BaseDataBindingHolder. convert relies on that
 * wrapper to cast the holder, set the caution on the row's binding and apply it at once.
 */
package com.quasavex.mrc.business.adapter;

import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.mrc.business.bean.Caution;
import com.quasavex.mrc.databinding.AdapterCautionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CautionAdapter extends BaseQuickAdapter<Caution, BaseViewHolder> {
    public CautionAdapter(){
        super(R.layout.adapter_caution);
    }

    @Override
    public void convert(BaseViewHolder holder, Caution item) {
        // The cast holds only for holders made by createBaseViewHolder below.
        BaseDataBindingHolder<AdapterCautionBinding> helper = (BaseDataBindingHolder<AdapterCautionBinding>) holder;
        Caution caution = (Caution)item;
        Intrinsics.checkNotNullParameter(helper, "holder");
        AdapterCautionBinding adapterBinding = helper.binding;
        // A row whose binding is null is left unchanged.
        if (adapterBinding != null) {
            adapterBinding.setCaution(caution);
            // Applies the binding now rather than on the next frame, so a recycled row shows the
            // new caution immediately.
            adapterBinding.executePendingBindings();
        }
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        // Non-null views get the data-binding holder that convert expects.
        return (view != null)?(new BaseDataBindingHolder<AdapterCautionBinding>(view)) : ((BaseDataBindingHolder<AdapterCautionBinding>) super.createBaseViewHolder(view));
    }
}
