package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;

/** Landscape single-type row of the DyPay confirm list; it binds as the live landscape row. */
public final class SingleTypeDyPayLandViewHolder extends SingleTypeLiveViewHolder {

    public SingleTypeDyPayLandViewHolder(View itemView) {
        super(itemView);
    }
}
