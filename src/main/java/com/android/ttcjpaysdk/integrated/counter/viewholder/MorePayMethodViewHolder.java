package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;

import app.cashier.model.PayTypeModel;

/**
 * The "more pay methods" row that the live and DyPay confirm lists put after their first rows; a
 * tap asks the confirm page to show every method.
 */
public class MorePayMethodViewHolder extends BaseViewHolder {
    public MorePayMethodViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindPaymentInfo(PayTypeModel info) {
        itemView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onMoreClick();
            }
        });
    }
}
