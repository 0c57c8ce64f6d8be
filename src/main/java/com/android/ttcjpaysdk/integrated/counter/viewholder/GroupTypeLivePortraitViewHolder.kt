/*
 * Restyles a payment row for a portrait live layout after the shared GroupTypeViewHolder binding:
 * taller title and nav rows, 15 sp text, a 20 dp checkbox, and a hidden divider and tip. Three
 * extra views are looked up in the constructor. These three views and the inherited arrow layout
 * are shifted by a 52 dp left inset, the same 52 dp used for the row heights. Only the checkbox
 * style is set before the base binding; everything else follows it and overrides the base values.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.ies.xbridge.pay.R
import app.pay.sdk.base.util.DensityUtils
import app.cashier.model.PayTypeModel
import app.ui.view.ViewHelper

class GroupTypeLivePortraitViewHolder(itemView: View) : GroupTypeViewHolder(itemView) {
    @JvmField
    var mergeContentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_merge_content_layout)

    @JvmField
    var paymentDetailSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_detail_section)

    @JvmField
    var discountMoreText: TextView = itemView.findViewById(R.id.cj_pay_discount_more_tv)

    override fun bindPaymentInfo(info: PayTypeModel) {
        checkBox.setIESNewStyle(true)
        super.bindPaymentInfo(info)
        val layoutParams2 = titleLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams2.height = DensityUtils.dpToPx(context, 52.0f)
        val layoutParams4 = navLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams4.height = DensityUtils.dpToPx(context, 52.0f)
        bottomDivider.visibility = View.GONE
        tipView.visibility = View.GONE
        // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so both the title and the subtitle become 15 sp.
        titleView.setTextSize(1, 15.0f)
        ViewHelper.setTextColorFromResource(context, R.color.cj_pay_color_cashdesk_text_black, titleView)
        subTitleView.setTextSize(1, 15.0f)
        paymentDetailSection.setPadding(DensityUtils.dpToPx(context, 52.0f), 0, 0, 0)
        val layoutParams6 = mergeContentLayout.layoutParams as FrameLayout.LayoutParams
        // Only the left margin changes; the top, right and bottom margins are copied back from the
        // existing params.
        layoutParams6.setMargins(DensityUtils.dpToPx(context, 52.0f), layoutParams6.topMargin, layoutParams6.rightMargin, layoutParams6.bottomMargin)
        // For the add-card row, the bank card tip is hidden and its container's padding is
        // cleared.
        if ("addcard" == info.payType) {
            bankCardTip.visibility = View.GONE
            tipContainer.setPadding(0, 0, 0, 0)
        }
        val layoutParams8 = checkBox.layoutParams as FrameLayout.LayoutParams
        layoutParams8.width = DensityUtils.dpToPx(context, 20.0f)
        layoutParams8.height = DensityUtils.dpToPx(context, 20.0f)
        // Reassigning the params makes the view request a new layout at the 20 dp size.
        checkBox.layoutParams = layoutParams8
        val layoutParams10 = arrowLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams10.setMargins(DensityUtils.dpToPx(context, 52.0f), layoutParams10.topMargin, layoutParams10.rightMargin, layoutParams10.bottomMargin)
        val layoutParams12 = discountMoreText.layoutParams as LinearLayout.LayoutParams
        layoutParams12.setMargins(DensityUtils.dpToPx(context, 52.0f), layoutParams12.topMargin, layoutParams12.rightMargin, layoutParams12.bottomMargin)
    }

    /**
     * Returns the same black that is applied to titleView above.
     */
    override val defaultTextColor: Int
        get() = context.resources.getColor(R.color.cj_pay_color_cashdesk_text_black)
}
