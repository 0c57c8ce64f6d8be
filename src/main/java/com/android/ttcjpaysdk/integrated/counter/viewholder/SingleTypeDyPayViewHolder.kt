/*
 * Binds a single payment-type row in a compact style. It runs the base binding first, then sets
 * icon margins and row height according to the shared OrientationHelper state read at bind time,
 * hides the bottom divider, and sets the title size and weight and the check box size. Clicking
 * the row passes the bound model to confirmCallback.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.cashier.model.PayTypeModel
import app.ui.view.OrientationHelper
import app.pay.sdk.base.util.DensityUtils
import com.bytedance.ies.xbridge.pay.R

class SingleTypeDyPayViewHolder(itemView: View) : SingleTypeViewHolder(itemView) {
    override fun bindPaymentInfo(info: PayTypeModel) {
        checkBox.setIESNewStyle(true)
        super.bindPaymentInfo(info)
        // True only when a context exists and the orientation helper's state is 0 or 8; every
        // other state takes the else branch.
        val isHorizon =
            if (context != null) OrientationHelper.INSTANCE.state == 0 || OrientationHelper.INSTANCE.state == 8 else false
        // The horizon branch leaves the row height untouched, so a recycled holder keeps whatever
        // height it had before; only the else branch pins the row to 52dp.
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
                it.height = DensityUtils.dpToPx(context, 52f)
            }
        }
        bottomDivider.visibility = View.GONE

        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
            // Only the right margin set in the branch above is replaced, so the icon always ends
            // 12dp from the title; for example, horizon ends up at 16/16/12/16dp and the else
            // branch at 16/0/12/0dp.
            it.setMargins(
                it.leftMargin,
                it.topMargin,
                DensityUtils.dpToPx(context, 12f),
                it.bottomMargin
            )
        }
        (checkBox.layoutParams as RelativeLayout.LayoutParams).let {
            it.width = DensityUtils.dpToPx(context, 20f)
            it.height = DensityUtils.dpToPx(context, 20f)
            // Reassigning the params makes the check box lay out again at 20x20dp.
            checkBox.layoutParams = it
        }
        title.paint.isFakeBoldText = true
    }
    override fun getTitleColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_cashdesk_text_black)
    }
    override fun createClickListener(paymentMethodInfo: PayTypeModel): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no confirmCallback set, the click does nothing.
                confirmCallback?.onItemShown(paymentMethodInfo)
            }
        }
    }
}
