/*
 * Binds a "more methods" row by reusing the full base binding and then restyling it. The base
 * binding calls the loadIcon override here, which shows a fixed plus drawable in place of a loaded
 * icon and toggles the unable mask by availability. After super returns, the divider and arrow are
 * hidden, the check box is set to 20dp and the icon's right margin to 12dp. Every click goes to
 * onMethodSelect, whatever the payType.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.pay.sdk.base.util.DensityUtils
import app.cashier.model.PayTypeModel
import com.bytedance.ies.xbridge.pay.R

open class MoreMethodIESNewViewHolder(itemView: View) : MethodViewHolder(itemView) {
    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        bottomDivider.visibility = View.GONE
        arrowView.visibility = View.GONE

        val cbLp = checkBox.layoutParams as RelativeLayout.LayoutParams
        cbLp.width = DensityUtils.dpToPx(context, 20f)
        cbLp.height = DensityUtils.dpToPx(context, 20f)
        checkBox.layoutParams = cbLp

        val lp = iconLayout.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(lp.leftMargin, lp.topMargin, DensityUtils.dpToPx(context, 12f), lp.bottomMargin)
    }

    /**
     * Runs from inside super.bindPaymentInfo, so no icon is fetched by name for this row.
     */
    override fun loadIcon(info: PayTypeModel) {
        updateIconStyle(iconView, iconMaskView, isAvailable(info))
    }

    /**
     * Returns early without changes if either image view is null.
     */
    fun updateIconStyle(iconImageView: ImageView?, iconUnableMaskView: ImageView?, isAvailable: Boolean) {
        if (iconImageView == null || iconUnableMaskView == null) {
            return
        }

        iconImageView.setImageResource(R.drawable.cj_pay_icon_plus_style_5)
        // The arrow gets its drawable and 12dp size here, but bindPaymentInfo sets it to GONE
        // after this runs.
        arrowView.setImageResource(R.drawable.cj_pay_icon_style_5_right_arrow)
        val arrowLayoutParams = arrowView.layoutParams as RelativeLayout.LayoutParams
        arrowLayoutParams.width = DensityUtils.dpToPx(context, 12f)
        arrowLayoutParams.height = DensityUtils.dpToPx(context, 12f)

        // The mask covers the plus icon only for unavailable rows.
        iconUnableMaskView!!.visibility = if (isAvailable) View.GONE else View.VISIBLE
    }

    /**
     * Unlike the base listener, this one calls onMethodSelect for every pay type, skipping the
     * call when methodListener is null.
     */
    override fun createClickListener(info: PayTypeModel) = object : View.OnClickListener {
        override fun onClick(v: View?) {
            methodListener?.onMethodSelect(info) }
    }
}
