/*
 * Adjusts a payment row's layout after the shared GroupTypeViewHolder binding has run. It sizes
 * the icon square by payment type, then sets margins on the icon, content and bottom layouts.
 * Every change comes after super.bindPaymentInfo, so these sizes and margins replace any that the
 * base binding set on the same layout params. Apart from the model, the only state read is the
 * inherited isMergeMode flag, which selects tighter vertical margins.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.pay.sdk.base.util.DensityUtils
import app.cashier.model.PayTypeModel

class GroupTypeDouYinViewHolder(itemView: View) : GroupTypeViewHolder(itemView) {

    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        // Bank card types get a 24 dp icon; every other payType gets 32 dp, including null,
        // because the constant string sits on the left of ==.
        if ("balanceAndBankCard" == info.payType || "bankCard" == info.payType) {
            resizeIcon(iconLayout, iconView, iconMaskView, DensityUtils.dpToPx(context, 24.0f))
        } else {
            resizeIcon(iconLayout, iconView, iconMaskView, DensityUtils.dpToPx(context, 32.0f))
        }
        // The cast requires iconLayout's parent to be a FrameLayout; any other parent raises
        // ClassCastException.
        val layoutParams2 = iconLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams2.setMargins(DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 14.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 14.0f))
        // Merge mode gives the content and bottom layouts 14 dp vertical margins instead of 16 dp,
        // and the return skips the non-merge block.
        if (isMergeMode) {
            val layoutParams4 = contentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams4.setMargins(0, DensityUtils.dpToPx(context, 14.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 14.0f))
            val layoutParams6 = bottomLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams6.setMargins(0, DensityUtils.dpToPx(context, 14.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 14.0f))
            return
        }
        val layoutParams8 = contentLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams8.setMargins(0, DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f))
        val layoutParams10 = bottomLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams10.setMargins(0, DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 16.0f))
    }

    // Gives the icon, its layout and its mask the same square size; non-positive sizes are ignored.
    private fun resizeIcon(iconLayout: ViewGroup, iconView: View, iconMaskView: View, iconSize: Int) {
        if (iconSize > 0) {
            val layoutParams = iconLayout.layoutParams
            layoutParams.height = iconSize
            layoutParams.width = iconSize
            val layoutParams2 = iconView.layoutParams
            layoutParams2.height = iconSize
            layoutParams2.width = iconSize
            val layoutParams3 = iconMaskView.layoutParams
            layoutParams3.height = iconSize
            layoutParams3.width = iconSize
        }
    }
}
