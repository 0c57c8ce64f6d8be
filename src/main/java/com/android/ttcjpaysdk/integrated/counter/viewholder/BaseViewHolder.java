/*
 * Base RecyclerView holder that carries three listener fields for adapters to assign, plus a no-op
 * bindPaymentInfo. Subclasses override that method to fill their views from a PayTypeModel.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayMethodAdapter;

import app.cashier.model.PayTypeModel;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The constructor leaves these fields unset. Subclasses such as MoreMethodViewHolder read them
     * at click time and check for null first.
     */
    public CJPayConfirmAdapter.ItemActionListener confirmListener;
    public CJPayMethodAdapter.OnMethodActionListener methodListener;
    public CJPayConfirmAdapter.ItemVisibilityListener confirmCallback;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    // Subclasses bind the payment method data to their views.
    public void bindPaymentInfo(PayTypeModel info) {

    }
}
