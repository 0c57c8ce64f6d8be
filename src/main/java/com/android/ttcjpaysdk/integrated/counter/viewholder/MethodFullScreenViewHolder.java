/*
 * Full-screen method holder whose binding is entirely inherited from MethodViewHolder, because its
 * override only forwards to the superclass.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;

import app.cashier.model.PayTypeModel;

public final class MethodFullScreenViewHolder extends MethodViewHolder {
    public MethodFullScreenViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindPaymentInfo(PayTypeModel payTypeModel) {
        super.bindPaymentInfo(payTypeModel);
    }
}
