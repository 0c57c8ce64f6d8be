/*
 * Binds a single payment-type row with a 32dp square icon, fixed icon margins, a hidden bottom
 * divider and its own title colour. It replaces icon loading with bundled drawables. loadIcon
 * chooses the drawable from the pay type and shows a mask over the icon when isSelectable rejects
 * the item.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.cashier.model.PayTypeModel
import app.pay.sdk.base.util.DensityUtils
import com.bytedance.ies.xbridge.pay.R

class SingleTypeIESViewHolder : SingleTypeViewHolder {
    constructor(itemView: View) : super(itemView)

    override fun bindPaymentInfo(info: PayTypeModel) {
        super.bindPaymentInfo(info)
        iconLayout.let {
            icon.let { icon ->
                iconMask.let { iconMask ->
                    val iconWidth = DensityUtils.dpToPx(context, 32f)
                    // The container, the icon and the mask all get the same square size, so the
                    // mask covers the icon exactly; if the converted width is not positive, the
                    // sizes from the layout stay.
                    if (iconWidth > 0) {
                        it.layoutParams.height = iconWidth
                        it.layoutParams.width = iconWidth
                        icon.layoutParams.height = iconWidth
                        icon.layoutParams.width = iconWidth
                        iconMask.layoutParams.height = iconWidth
                        iconMask.layoutParams.width = iconWidth
                    }
                }
            }
        }

        (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
            // The icon sits 16dp from the left, 4dp from the title and 12dp from the top and
            // bottom.
            it.setMargins(
                DensityUtils.dpToPx(context, 16f),
                DensityUtils.dpToPx(context, 12f),
                DensityUtils.dpToPx(context, 4f),
                DensityUtils.dpToPx(context, 12f)
            )
        }

        bottomDivider.let {
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                0,
                0,
                0,
                0
            )
            it.visibility = View.GONE
        }
    }

    public override fun loadIcon(info: PayTypeModel) {
        // Only a pay type equal to "wx" picks the first drawable; every other value, null
        // included, falls through to the second.
        val iconType =
            if ("wx" == info.payType) {
                1
            } else {
                2
            }
        val icon: ImageView? = icon
        val iconMask: ImageView? = iconMask
        val selected = isSelectable(info)
        // If either image view is missing, no image is set and the mask keeps its previous
        // visibility.
        if (icon != null && iconMask != null) {
            when (iconType) {
                1 -> icon.setImageResource(R.drawable.cj_pay_integrated_icon_wx_two)
                2 -> icon.setImageResource(R.drawable.cj_pay_integrated_icon_ali_two)
                3 -> icon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            }
            // The mask is shown only for items that isSelectable rejects.
            if (selected) {
                iconMask.visibility = View.GONE
            } else {
                iconMask.visibility = View.VISIBLE
            }
        }
    }

    override fun getTitleColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_64)
    }
}
