/*
 * Applies fixed margins to a payment row after the shared GroupTypeViewHolder binding, regardless
 * of payment type or merge mode. The icon gets 16 dp on the sides and 20 dp on the top and bottom.
 * The content and bottom layouts get 16 dp on every side except the left, which is zeroed.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.FrameLayout
import app.pay.sdk.base.util.DensityUtils
import app.cashier.model.PayTypeModel

class GroupTypeFullScreenViewHolder(itemView: View) : GroupTypeViewHolder(itemView) {

    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        val layoutParams2 = iconLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams2.setMargins(DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 20.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 20.0f))
        val layoutParams4 = contentLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams4.setMargins(0, DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f))
        val layoutParams6 = bottomLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams6.setMargins(0, DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f))
    }
}
