/*
 * Extends MethodViewHolder's binding after super.bindPaymentInfo runs. It resizes the icon layout
 * and both icon images to 32dp squares and sets the icon margins to 16/12/4/12dp. It turns the
 * title black_64 for rows that pass isAvailable and removes the bottom divider.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.RelativeLayout

import com.bytedance.ies.xbridge.pay.R

import app.pay.sdk.base.util.DensityUtils as DensityUtil
import app.cashier.model.PayTypeModel

class MethodIESViewHolder(itemView: View) : MethodViewHolder(itemView) {

    override fun bindPaymentInfo(paymentInfo: PayTypeModel) {
        super.bindPaymentInfo(paymentInfo)
        val iconSizePx = DensityUtil.dip2px(context, 32f)
        // If the conversion ever yields 0, the resizing is skipped and the sizes from the base
        // binding remain.
        if (iconSizePx > 0) {
            iconLayout.layoutParams.height = iconSizePx
            iconLayout.layoutParams.width = iconSizePx
            iconView.layoutParams.height = iconSizePx
            iconView.layoutParams.width = iconSizePx
            iconMaskView.layoutParams.height = iconSizePx
            iconMaskView.layoutParams.width = iconSizePx
        }
        // The cast requires iconLayout's parent to be a RelativeLayout.
        val iconLayoutParams = iconLayout.layoutParams as RelativeLayout.LayoutParams
        iconLayoutParams.setMargins(
            DensityUtil.dip2px(context, 16f),
            DensityUtil.dip2px(context, 12f),
            DensityUtil.dip2px(context, 4f),
            DensityUtil.dip2px(context, 12f)
        )
        if (isAvailable(paymentInfo)) {
            titleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_64))
        }

        // The divider's margins are cleared and it is then hidden, overriding any visibility the
        // base binding gave it.
        val dividerLayoutParams = bottomDivider.layoutParams as RelativeLayout.LayoutParams
        dividerLayoutParams.setMargins(0, 0, 0, 0)
        bottomDivider.visibility = View.GONE
    }
}
