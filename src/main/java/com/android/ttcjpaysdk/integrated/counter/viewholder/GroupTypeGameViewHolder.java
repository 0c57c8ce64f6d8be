/*
 * Game-group holder that binds exactly as GroupTypeViewHolder does, because its override only
 * forwards to the superclass.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;

import app.cashier.model.PayTypeModel;

public final class GroupTypeGameViewHolder extends GroupTypeViewHolder {
    public GroupTypeGameViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindPaymentInfo(PayTypeModel payTypeModel) {
        super.bindPaymentInfo(payTypeModel);
    }
}
