/*
 * Game single payment-type row: after the base binding it sets all four bottom divider margins to
 * zero, so the divider has no inset on any side.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.RelativeLayout
import app.cashier.model.PayTypeModel

class SingleTypeGameViewHolder(itemView: View) : SingleTypeViewHolder(itemView) {
    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        (bottomDivider.layoutParams as RelativeLayout.LayoutParams).let {
            it.setMargins(
                0,
                0,
                0,
                0
            )
        }
    }
}
