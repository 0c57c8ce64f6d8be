/*
 * IES-group holder that binds through GroupTypeViewHolder and then hides the inherited extraView,
 * so that view never shows for this group.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;

import app.cashier.model.PayTypeModel;

public final class GroupTypeIESViewHolder extends GroupTypeViewHolder {
    public GroupTypeIESViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindPaymentInfo(PayTypeModel payTypeModel) {
        super.bindPaymentInfo(payTypeModel);
        this.extraView.setVisibility(View.GONE);
    }
}
