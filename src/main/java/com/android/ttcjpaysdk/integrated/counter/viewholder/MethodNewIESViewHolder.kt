/*
 * Restyles a payment-method row after the shared MethodViewHolder binding has run. The check box
 * style flag is set first, so the base binding already runs with it. The code then overrides what
 * the base chose: visibility, title size and colors, check box size and the icon's right margin.
 * It reads the same PayDataHolder.supportedTypes set as the base class, so rows hidden here match
 * the rows the base treats as unavailable.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.pay.sdk.base.util.DensityUtils
import app.cashier.state.PayDataHolder
import app.cashier.model.PayTypeModel
import com.bytedance.ies.xbridge.pay.R

class MethodNewIESViewHolder(itemView: View) : MethodViewHolder(itemView) {

    override fun bindPaymentInfo(info: PayTypeModel) {
        // Called before super.bindPaymentInfo, so every step of the base binding sees the new
        // style already switched on.
        checkBox.setIESNewStyle(true)
        super.bindPaymentInfo(info)
        // Overrides the base result: the base makes the check box visible for most pay types, and
        // this line resets it before the pay-type cases below.
        bottomDivider.visibility = View.GONE
        checkBox.visibility = View.VISIBLE
        // A quickpay row whose cardType is in supportedTypes is also unavailable by isAvailable,
        // so the else branch further down hides its check box a second time.
        if ("quickpay" == info.payType) {
            if (PayDataHolder.supportedTypes?.contains(info.cardType) == true) {
                arrowView.visibility = View.GONE
                checkBox.visibility = View.GONE
            }
        } else if ("addspecificcard" == info.payType) {
            arrowView.visibility = View.GONE
            checkBox.visibility = View.GONE
        }

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        if (isAvailable(info)) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_cashdesk_text_black))
        } else {
            // Unavailable rows never show a check box here, even for pay types where the base
            // binding made it visible.
            checkBox.visibility = View.GONE
            titleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_cashdesk_unable))
            subTitleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_cashdesk_unable))
        }

        // The layout params are assigned back so the new 20dp by 20dp size is applied to the check
        // box.
        val cbLp = checkBox.layoutParams as RelativeLayout.LayoutParams
        cbLp.width = DensityUtils.dpToPx(context, 20f)
        cbLp.height = DensityUtils.dpToPx(context, 20f)
        checkBox.layoutParams = cbLp

        val lp = iconLayout.layoutParams as RelativeLayout.LayoutParams
        // Only the right margin changes. The top and bottom margins keep the 16dp or 18dp the base
        // picked from the row's text and icon fields.
        lp.setMargins(lp.leftMargin, lp.topMargin, DensityUtils.dpToPx(context, 12f), lp.bottomMargin)
    }
}
