/*
 * Pushes a TipConfirm into the confirm dialog's views as soon as it is set, with nothing deferred.
 * setTipConfirm, setVariable and invalidateAll all end in executeBindings, which copies the texts,
 * shows each button only if its label has text, and routes the button's clicks to the TipConfirm.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quasavex.mrc.business.bean.TipConfirm;

/**
 * Shows the TipConfirm's texts; a button whose text is empty is hidden.
 */
public class DialogConfirmBindingImpl extends DialogConfirmBinding {

    public DialogConfirmBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public void setTipConfirm(TipConfirm tipConfirm) {
        mTipConfirm = tipConfirm;
        executeBindings();
    }

    public void executeBindings() {
        TipConfirm tc = mTipConfirm;
        // With no TipConfirm set, the views keep whatever the layout gave them.
        if (tc == null) {
            return;
        }
        tvTitle.setText(tc.title);
        tvSubTitle.setText(tc.subTitle);
        btnNegative.setText(tc.leftBtn);
        // GONE frees the button's space; a leftBtn of null or "" hides the negative button.
        btnNegative.setVisibility(tc.leftBtn == null || tc.leftBtn.isEmpty() ? View.GONE : View.VISIBLE);
        btnNegative.setOnClickListener(v -> tc.onNegative());
        btnPositive.setText(tc.rightBtn);
        btnPositive.setVisibility(tc.rightBtn == null || tc.rightBtn.isEmpty() ? View.GONE : View.VISIBLE);
        btnPositive.setOnClickListener(v -> tc.onPositive());
    }

    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setTipConfirm((TipConfirm) variable);
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        executeBindings();
    }

    /**
     * Bindings run at once, so none are ever pending.
     */
    public boolean hasPendingBindings() {
        return false;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
