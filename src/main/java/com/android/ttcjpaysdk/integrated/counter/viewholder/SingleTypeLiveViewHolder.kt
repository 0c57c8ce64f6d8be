/*
 * Binds a single payment-type row in a live style whose icon margins depend on the shared
 * OrientationHelper state and on which text and icon fields the model carries. It keeps the row
 * height and title size from the base binding. It hides the bottom divider only in the horizon
 * state.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import app.cashier.model.PayTypeModel
import app.ui.view.OrientationHelper
import app.pay.sdk.base.util.DensityUtils
import com.bytedance.ies.xbridge.pay.R

open class SingleTypeLiveViewHolder(itemView: View) : SingleTypeViewHolder(itemView) {
    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        val isHorizon =
            if (context != null)  (OrientationHelper.INSTANCE.state == 0 || OrientationHelper.INSTANCE.state == 8) else false
        // Horizon: 16dp on the left, top and bottom, and 8dp on the right.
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
            // By precedence this reads (no description and no bank name) or (no icon URL and no
            // bank code). Such rows get 16dp on every side; the rest get 16dp sides with 18dp top
            // and bottom. For example, a row with a description but neither an icon URL nor a bank
            // code still takes the 16dp case.
            if (TextUtils.isEmpty(info.payTypeDesc) && TextUtils.isEmpty(info.bankName) || (TextUtils.isEmpty(info.iconUrl) && TextUtils.isEmpty(info.bankCode))) {
                (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
                    it.setMargins(
                        DensityUtils.dpToPx(context, 16f),
                        DensityUtils.dpToPx(context, 16f),
                        DensityUtils.dpToPx(context, 16f),
                        DensityUtils.dpToPx(context, 16f)
                    )
                }
            } else {
                (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
                    it.setMargins(
                            DensityUtils.dpToPx(context, 16f),
                            DensityUtils.dpToPx(context, 18f),
                            DensityUtils.dpToPx(context, 16f),
                            DensityUtils.dpToPx(context, 18f)
                    )
                }
            }

        }
        // This is the same test as isHorizon, so the divider is hidden only in that state;
        // otherwise its visibility is not touched, and a recycled holder keeps the value from its
        // last bind.
        val isHideDivider =
            if (context != null)  (OrientationHelper.INSTANCE.state == 0 || OrientationHelper.INSTANCE.state == 8) else false
        if (isHideDivider) {
            bottomDivider.visibility = View.GONE
        }
    }

    override fun getTitleColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_64)
    }
}
