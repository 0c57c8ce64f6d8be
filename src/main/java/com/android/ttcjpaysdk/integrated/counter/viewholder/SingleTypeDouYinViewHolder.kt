/*
 * Adjusts icon size and spacing for a single-type payment row after the SingleTypeViewHolder
 * binding. The icon container, icon and mask are all set to 24dp for balanceAndBankCard and
 * bankCard, and to 32dp for any other type. Margins then depend on whether the model has an
 * iconUrl. Rows with an icon URL also get a fixed 40dp container height, centered icon and mask,
 * and a 6dp subtitle top margin. getTitleColor is overridden to return the black_64 color
 * resource.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.pay.sdk.base.util.DensityUtils
import app.cashier.model.PayTypeModel
import com.bytedance.ies.xbridge.pay.R

class SingleTypeDouYinViewHolder(itemView: View) : SingleTypeViewHolder(itemView) {

    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        // Example: at density 3, the 24dp case gives 72px and the 32dp case gives 96px.
        val iconSize = if ("balanceAndBankCard" == info.payType || "bankCard" == info.payType) {
            DensityUtils.dpToPx(context, 24f)
        } else DensityUtils.dpToPx(context, 32f)
        // The three views are only resized when the computed size is positive.
        if (iconSize > 0) {
            iconLayout.layoutParams.apply {
                height = iconSize; width = iconSize
            }
            icon.layoutParams.apply {
                height = iconSize; width = iconSize
            }
            iconMask.layoutParams.apply {
                height = iconSize; width = iconSize
            }
        }
        // These casts assume the icon container sits in a RelativeLayout and the icon and mask sit
        // in FrameLayouts; any other parent makes the cast throw.
        val lp = iconLayout.layoutParams as RelativeLayout.LayoutParams
        val ip = icon.layoutParams as FrameLayout.LayoutParams
        val mp = iconMask.layoutParams as FrameLayout.LayoutParams
        // Without an icon URL, the container keeps the square icon size and gets 14dp top and
        // bottom margins. With a URL, the height is forced to 40dp and the margins shrink to 12dp.
        // Example: a 32dp icon is then centered vertically in the 40dp container.
        if (TextUtils.isEmpty(info.iconUrl)) {
            lp.setMargins(
                    DensityUtils.dpToPx(context, 16f),
                    DensityUtils.dpToPx(context, 14f),
                    DensityUtils.dpToPx(context, 8f),
                    DensityUtils.dpToPx(context, 14f))
        } else {
            val sp = subTitle.layoutParams as FrameLayout.LayoutParams
            sp.topMargin = DensityUtils.dpToPx(context, 6f)

            ip.gravity = Gravity.CENTER_VERTICAL
            mp.gravity = Gravity.CENTER_VERTICAL
            lp.height = DensityUtils.dpToPx(context, 40f)
            lp.setMargins(
                    DensityUtils.dpToPx(context, 16f),
                    DensityUtils.dpToPx(context, 12f),
                    DensityUtils.dpToPx(context, 8f),
                    DensityUtils.dpToPx(context, 12f))
        }
    }

    override fun getTitleColor(): Int {
        return context!!.resources.getColor(R.color.cj_pay_color_black_64)
    }
}
