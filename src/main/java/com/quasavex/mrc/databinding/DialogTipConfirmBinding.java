/*
 * Holds a confirm dialog's title, subtitle and two buttons, found once by id in the constructor,
 * and the TipConfirm last stored. The subclass's setTipConfirm decides how that TipConfirm is
 * shown.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.bean.TipConfirm;

/**
 * Views of the confirm dialog layout; the bound TipConfirm gives their texts and button actions.
 */
public abstract class DialogTipConfirmBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final Button btnNegative;
    public final Button btnPositive;
    protected TipConfirm mTipConfirm;

    protected DialogTipConfirmBinding(DataBindingComponent component, View root) {
        // The 0 passed up means there are no observable local fields, so no field changes are
        // observed.
        super(component, root, 0);
        tvTitle = root.findViewById(R.id.tv_confirm_title);
        tvSubTitle = root.findViewById(R.id.tv_confirm_sub_title);
        btnNegative = root.findViewById(R.id.btn_confirm_negative);
        btnPositive = root.findViewById(R.id.btn_confirm_positive);
    }

    public abstract void setTipConfirm(TipConfirm tipConfirm);

    /**
     * Returns null until a subclass has stored a TipConfirm.
     */
    public TipConfirm getTipConfirm() {
        return mTipConfirm;
    }
}
