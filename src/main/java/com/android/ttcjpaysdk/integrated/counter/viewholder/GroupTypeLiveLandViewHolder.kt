/*
 * Sets margins and divider visibility for a payment row after the shared binding runs. The
 * vertical margins of the content and bottom layouts depend on isMergeMode. The bottom divider is
 * hidden according to the global orientation state read from OrientationHelper. The class is open,
 * so subclasses can override bindPaymentInfo further.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.FrameLayout
import app.pay.sdk.base.util.DensityUtils
import app.cashier.state.PayDataHolder
import app.cashier.model.CounterDataModel
import app.cashier.model.PayTypeModel
import app.ui.view.OrientationHelper

open class GroupTypeLiveLandViewHolder(itemView: View) : GroupTypeViewHolder(itemView) {

    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        // z becomes true only when a context exists and the orientation state qualifies; otherwise
        // the divider's visibility is left as it was.
        var z = false
        // Outside merge mode the vertical margins are 14 dp and in merge mode 12 dp; the left
        // margin is zero in both cases.
        if (!isMergeMode) {
            val layoutParams2 = contentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams2.setMargins(0, DensityUtils.dpToPx(context, 14.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 14.0f))
            val layoutParams4 = bottomLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams4.setMargins(0, DensityUtils.dpToPx(context, 14.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 14.0f))
        } else {
            val layoutParams2 = contentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams2.setMargins(0, DensityUtils.dpToPx(context, 12.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 12.0f))
            val layoutParams4 = bottomLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams4.setMargins(0, DensityUtils.dpToPx(context, 12.0f), DensityUtils.dpToPx(context, 16.0f), DensityUtils.dpToPx(context, 12.0f))
        }
        if (context != null) {
            val config: CounterDataModel? = PayDataHolder.config
            val state = OrientationHelper.INSTANCE.state
            // The divider is hidden only for orientation states 0 and 8.
            if (state != 1 && state != 9 && (state == 0 || state == 8)) {
                z = true
            }
        }
        if (z) {
            bottomDivider.visibility = View.GONE
        }
    }
}
