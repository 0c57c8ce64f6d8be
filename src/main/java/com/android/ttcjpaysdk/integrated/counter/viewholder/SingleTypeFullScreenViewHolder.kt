/*
 * Full-screen single payment-type row: after the base binding it replaces the icon margins with
 * 16dp on the left and right and 20dp on the top and bottom.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.RelativeLayout
import app.cashier.model.PayTypeModel
import app.pay.sdk.base.util.DensityUtils

class SingleTypeFullScreenViewHolder(itemView: View) : SingleTypeViewHolder(itemView) {
    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
            it.setMargins(
                DensityUtils.dpToPx(context, 16f),
                DensityUtils.dpToPx(context, 20f),
                DensityUtils.dpToPx(context, 16f),
                DensityUtils.dpToPx(context, 20f)
            )
        }
    }
}
