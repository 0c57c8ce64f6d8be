/*
 * Binds a single payment-type row in a portrait live style, with extra title formatting for
 * balance rows. After the base binding it sets icon margins and row height by the shared
 * OrientationHelper state, hides the divider, and sizes the title and check box. For a balance row
 * whose description contains a bracket, it rebuilds the title as a spanned string with a smaller
 * tail. Selectable rows get a gray tail, while unselectable ones put the unable colour on both the
 * title and the subtitle.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.cashier.model.PayTypeModel
import app.cashier.state.PayDataHolder
import app.ui.view.OrientationHelper
import app.pay.sdk.base.util.DensityUtils
import com.bytedance.ies.xbridge.pay.R

open class SingleTypeLivePortraitViewHolder(itemView: View) : SingleTypeViewHolder(itemView) {
    override fun bindPaymentInfo(info: PayTypeModel) {
        checkBox.setIESNewStyle(true)
        if ("balance" == info.payType && info.payTypeDesc.length > 0) {
            PayDataHolder.config?.confirmResponse?.hasUserAgreements()
        }
        super.bindPaymentInfo(info)
        // True only when a context exists and the orientation state is 0 or 8.
        val isHorizon =
            if (context != null) OrientationHelper.INSTANCE.state == 0 || OrientationHelper.INSTANCE.state == 8 else false
        if (isHorizon) {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
                it.setMargins(
                    DensityUtils.dpToPx(context, 16f),
                    DensityUtils.dpToPx(context, 16f),
                    DensityUtils.dpToPx(context, 8f),
                    DensityUtils.dpToPx(context, 16f)
                )
            }
        } else {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
                it.setMargins(
                    DensityUtils.dpToPx(context, 16f),
                    0,
                    DensityUtils.dpToPx(context, 16f),
                    0
                )
            }
            (itemView.layoutParams as RecyclerView.LayoutParams).let {
                // Only the non-horizon branch fixes the row at 52dp; the horizon branch leaves the
                // height as it was.
                it.height = DensityUtils.dpToPx(context, 52f)
            }
        }
        bottomDivider.visibility = View.GONE

        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
            // Only the right margin is replaced, so the icon always ends 12dp from the title,
            // whichever branch ran.
            it.setMargins(
                it.leftMargin,
                it.topMargin,
                DensityUtils.dpToPx(context, 12f),
                it.bottomMargin
            )
        }

        // The bracketed part of the balance title is drawn smaller, full-width bracket first
        var separatorIdex = -1
        // Example: the description "Balance (¥10.00)" has no full-width bracket, so the index of
        // "(" gives 8 and both spans cover characters 8 up to the length, 16.
        if ("balance" == info.payType && info.payTypeDesc.length > 0) {
            if (info.payTypeDesc.indexOf("（") > -1) {
                separatorIdex = info.payTypeDesc.indexOf("（")
            } else if (info.payTypeDesc.indexOf("(") > -1) {
                separatorIdex = info.payTypeDesc.indexOf("(")
            }
            // With no bracket found, the title is left as the base binding set it, and no colours
            // are changed here.
            if (separatorIdex > -1) {
                val spanBuilder = SpannableStringBuilder(info.payTypeDesc)
                if (isSelectable(info)) {
                    title.setTextColor(context.resources.getColor(R.color.cj_pay_color_cashdesk_text_black))
                    // The tail from the bracket onward is drawn gray, while the head keeps the
                    // black title colour.
                    spanBuilder.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.cj_pay_color_gray_light)),
                        separatorIdex,
                        info.payTypeDesc.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                } else {
                    // Unselectable rows skip the gray span; the whole title and the subtitle take
                    // the unable colour instead.
                    title.setTextColor(context.resources.getColor(R.color.cj_pay_color_cashdesk_unable))
                    subTitle.setTextColor(context.resources.getColor(R.color.cj_pay_color_cashdesk_unable))
                }
                // The size span applies in both cases: 13 with dip set to true means 13dp, smaller
                // than the 15dp title.
                spanBuilder.setSpan(
                    AbsoluteSizeSpan(13, true),
                    separatorIdex,
                    info.payTypeDesc.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                title.text = spanBuilder
            }
        }

        (checkBox.layoutParams as RelativeLayout.LayoutParams).let {
            // Reassigning the params makes the check box lay out again at 20x20dp.
            it.width = DensityUtils.dpToPx(context, 20f)
            it.height = DensityUtils.dpToPx(context, 20f)
            checkBox.layoutParams = it
        }
    }

    override fun getTitleColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_cashdesk_text_black)
    }
}
