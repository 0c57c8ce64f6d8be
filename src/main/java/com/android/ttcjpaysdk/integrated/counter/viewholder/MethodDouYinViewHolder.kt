/*
 * Extends MethodViewHolder's binding by adjusting the icon area after super.bindPaymentInfo, so
 * these settings replace whatever the base class set. When iconUrl is present, the icon layout
 * becomes 40dp tall with its images centred vertically, its vertical margins are 12dp and the
 * subtitle gets a 6dp top margin; without iconUrl the vertical margins are 14dp. Rows that pass
 * isAvailable get a black_64 title.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.bytedance.ies.xbridge.pay.R

import app.pay.sdk.base.util.DensityUtils as DensityUtil
import app.cashier.model.PayTypeModel

class MethodDouYinViewHolder(itemView: View) : MethodViewHolder(itemView) {

    override fun bindPaymentInfo(paymentInfo: PayTypeModel) {
        super.bindPaymentInfo(paymentInfo)
        // These casts require iconLayout to sit in a RelativeLayout and the icon views in a
        // FrameLayout; any other parent would throw ClassCastException here.
        val iconLayoutParams = iconLayout.layoutParams as RelativeLayout.LayoutParams
        val iconLayoutParams2 = iconView.layoutParams as FrameLayout.LayoutParams
        val iconLayoutParams3 = iconMaskView.layoutParams as FrameLayout.LayoutParams

        val marginTopInfo = if (TextUtils.isEmpty(paymentInfo.iconUrl)) {
            14f
        } else {
            12f
        }

        // The height and gravity changes are made only when iconUrl is present, so a reused holder
        // keeps whatever values it had from an earlier bind.
        if (!TextUtils.isEmpty(paymentInfo.iconUrl)) {
            val subTitleParams = subTitleView.layoutParams as FrameLayout.LayoutParams
            subTitleParams.topMargin = DensityUtil.dip2px(context, 6f)

            iconLayoutParams2.gravity = Gravity.CENTER_VERTICAL
            iconLayoutParams3.gravity = Gravity.CENTER_VERTICAL

            iconLayoutParams.height = DensityUtil.dip2px(context, 40f)
        }

        iconLayoutParams.setMargins(DensityUtil.dip2px(context, 16f),
            DensityUtil.dip2px(context, marginTopInfo),
            DensityUtil.dip2px(context, 8f),
            DensityUtil.dip2px(context, marginTopInfo))

        // The title color is changed only for available rows, and rows that fail isAvailable keep
        // the color set by the base binding.
        if (isAvailable(paymentInfo)) {
            val color = ContextCompat.getColor(context, R.color.cj_pay_color_black_64)
            titleView.setTextColor(color)
        }
    }
}
