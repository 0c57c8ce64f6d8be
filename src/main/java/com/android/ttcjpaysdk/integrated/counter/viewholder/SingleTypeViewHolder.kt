/*
 * Binds one payment-method row from a PayTypeModel. It sizes and loads the icon, sets the margins,
 * title, subtitle and check box, and picks which trailing control is shown: arrow, check box or
 * loading spinner. bindPaymentInfo drives every step. isSelectable decides the text colours, the
 * check box enabled state and whether taps reach confirmListener; it combines the model's signed
 * and bound flags with the supported-types list in PayDataHolder. Subclasses can override
 * loadIcon, createClickListener and getTitleColor to change the icon, click and title behaviour.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.bytedance.ies.xbridge.pay.R

import app.util.AppUtils2
import app.image.ImageLoader
import app.pay.sdk.base.util.DensityUtils
import app.cashier.state.PayDataHolder
import app.cashier.model.PayTypeModel
import app.ui.view.IconLoadCallback
import app.ui.view.ViewHelper

open class SingleTypeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val context: Context = itemView.context
    val iconLayout: FrameLayout
    val icon: ImageView
    val iconMask: ImageView
    val title: TextView
    val recommendTag: TextView
    val subTitle: TextView
    val subTitleIcon: TextView
    val arrow: ImageView
    val loading: ProgressBar
    val checkBox: CJPayCircleCheckBox
    val bottomDivider: View

    /**
     * Each child view is looked up once here, so rebinding a recycled row repeats no searches.
     */
    init {
        iconLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
        icon = itemView.findViewById(R.id.cj_pay_payment_method_icon)
        iconMask = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
        val contentLayout = itemView.findViewById<LinearLayout>(R.id.cj_pay_payment_method_content_layout)
        title = itemView.findViewById(R.id.cj_pay_payment_method_title)
        recommendTag = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
        subTitle = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
        subTitleIcon = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
        arrow = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
        loading = itemView.findViewById(R.id.cj_pay_payment_method_loading)
        checkBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
        bottomDivider = itemView.findViewById(R.id.cj_pay_bottom_divider)
    }

    override fun bindPaymentInfo(info: PayTypeModel) {
        // The icon is set to a 24dp square before loading, whatever size a previous binding used.
        ViewHelper.setIconSize(iconLayout, icon, iconMask, DensityUtils.dipToPx(context, 24F))
        loadIcon(info)
        // Smaller vertical margin when either text row has nothing to show
        if ((TextUtils.isEmpty(info.payTypeDesc) && TextUtils.isEmpty(info.bankName))
                || (TextUtils.isEmpty(info.iconUrl) && TextUtils.isEmpty(info.bankCode))
        ) {
            // For example, a row with an empty payTypeDesc and an empty bankName gets 16dp on all
            // four sides.
            val firstLayoutParams = iconLayout.layoutParams as RelativeLayout.LayoutParams
            firstLayoutParams.setMargins(
                DensityUtils.dipToPx(this.context, 16F),
                DensityUtils.dipToPx(this.context, 16F),
                DensityUtils.dipToPx(this.context, 16F),
                DensityUtils.dipToPx(this.context, 16F)
            )
        } else {
            // Both text rows have content here, so the top and bottom margins grow to 18dp while
            // the sides stay at 16dp.
            val lastLayoutParams = iconLayout.layoutParams as RelativeLayout.LayoutParams
            lastLayoutParams.setMargins(
                DensityUtils.dipToPx(this.context, 16F),
                DensityUtils.dipToPx(this.context, 18F),
                DensityUtils.dipToPx(this.context, 16F),
                DensityUtils.dipToPx(this.context, 18F)
            )
        }

        // The quickpay flag is the payType compared with the literal "quickpay"; a null payType
        // gives false.
        ViewHelper.bindTitle(
            context, this.title, this.recommendTag, info.payTypeDesc, info.bankName, 120f,
            "quickpay" == info.payType
        )
        ViewHelper.bindSubTitle(this.context, this.recommendTag, info.bankName)

        // The width limit is the screen width less 96dp; on a 1080px screen at density 3 that is
        // 1080 - 288 = 792px.
        ViewHelper.bindSubTitleWithIcon(
            context, subTitle, subTitleIcon, info.bankCode, info.iconUrl,
            DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(this.context, 96F), isInList(info.cardType),
            null
        )

        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.setChecked(info.isChecked)
        // Computed once, so the text styles, colours, enabled state and click wiring all agree for
        // this row.
        val isSelectable = isSelectable(info)
        ViewHelper.updateTextStyle(recommendTag, this.context, isSelectable, 5)
        ViewHelper.updateTextStyle(subTitleIcon, this.context, isSelectable, 5)
        if (isSelectable) {
            title.setTextColor(getTitleColor())
            try {
                val counterConfig = PayDataHolder.config
                subTitle.setTextColor(Color.parseColor("#999999"))
            } catch (e: Exception) {
                subTitle.setTextColor(Color.parseColor("#999999"))
            }
            checkBox.isEnabled = true

            // The row and the check box each get their own listener instance, and both report the
            // same model to confirmListener.
            itemView.setOnClickListener(createClickListener(info))
            checkBox.setOnClickListener(createClickListener(info))
        } else {
            ViewHelper.setTextColorFromResource(context, R.color.cj_pay_color_gray_202, title)
            ViewHelper.setTextColorFromResource(context, R.color.cj_pay_color_gray_202, subTitle)
            checkBox.isEnabled = false
            // Listeners are cleared so a recycled holder does not keep the click handler from an
            // earlier selectable row.
            itemView.setOnClickListener(null)
            checkBox.setOnClickListener(null)
        }

        // Balance shows the check box only when the model is signed. Qrcode always shows the
        // arrow. Quickpay shows the arrow when bound, and the check box when unbound, signed and
        // not in the supported list. Any other type shows the check box.
        when (info.payType) {
            "balance" -> {
                arrow.visibility = View.GONE
                if (info.isSigned()) {
                    checkBox.visibility = View.VISIBLE
                } else {
                    checkBox.visibility = View.GONE
                }
            }
            "qrcode" -> {
                arrow.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
            }
            "quickpay" -> {
                if (!info.isBound()) {
                    if (info.isSigned() && !isInList(info.cardType)) {
                        arrow.visibility = View.GONE
                        checkBox.visibility = View.VISIBLE
                    } else {
                        arrow.visibility = View.GONE
                        checkBox.visibility = View.GONE
                    }
                } else {
                    arrow.visibility = View.VISIBLE
                    checkBox.visibility = View.GONE
                }
            }
            else -> {
                arrow.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
            }
        }

        // The divider is inset 16dp on the left only, and it is shown on every row.
        val dividerLayoutParams = bottomDivider.layoutParams as RelativeLayout.LayoutParams
        dividerLayoutParams.setMargins(DensityUtils.dipToPx(context, 16F), 0, 0, 0)
        bottomDivider.visibility = View.VISIBLE

        val isEnable: Boolean = info.isEnabled
        // Only rows left with a visible arrow by the payType switch (qrcode and bound quickpay)
        // reach this. An enabled row swaps the arrow for the loading spinner; a disabled row keeps
        // the arrow. Loading is hidden first, so other rows never keep it.
        loading.visibility = View.GONE
        if (arrow.visibility == View.VISIBLE) {
            if (isEnable) {
                arrow.visibility = View.GONE
                loading.visibility = View.VISIBLE
            } else {
                arrow.visibility = View.VISIBLE
                loading.visibility = View.GONE
            }
        }
    }

    /**
     * Returns false when PayDataHolder has no list; a null cardType matches only if the list holds
     * a null.
     */
    fun isInList(cardType: String?): Boolean {
        val supportedCardTypes: ArrayList<String>? = PayDataHolder.supportedTypes
        return supportedCardTypes != null && supportedCardTypes.contains(cardType)
    }

    /**
     * The icon URL is read from payTypeName. With no URL, the tags and bitmap are cleared and the
     * mask is hidden.
     */
    open fun loadIcon(paymentMethodInfo: PayTypeModel) {
        val icon = this.icon
        val mask = this.iconMask
        val iconUrl = paymentMethodInfo.payTypeName
        val selectable = isSelectable(paymentMethodInfo)
        if (!TextUtils.isEmpty(iconUrl)) {
            icon.tag = iconUrl
            mask.tag = iconUrl
            // The old bitmap is cleared and the placeholder drawable is set before the load, so a
            // recycled row shows the placeholder rather than the previous row's image.
            icon.setImageBitmap(null)
            icon.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable)
            ViewHelper.loadIcon(iconUrl, icon, mask, selectable)
        } else {
            icon.tag = null
            mask.tag = null
            icon.setImageBitmap(null)
            mask.visibility = View.GONE
        }
    }

    /**
     * confirmListener is read when the click happens, not when the listener is built, so a null
     * confirmListener makes the tap do nothing.
     */
    open fun createClickListener(paymentMethodInfo: PayTypeModel): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                confirmListener?.onItemClick(paymentMethodInfo)
            }
        }
    }

    /**
     * A row is selectable when it is signed or bound and its cardType is not in the supported
     * list. A signed row with an unlisted type gives true; a bound row whose type is listed gives
     * false.
     */
    fun isSelectable(info: PayTypeModel): Boolean {
        val isSupportedType: Boolean = isInList(info.cardType)
        return (info.isSigned() || info.isBound()) && !isSupportedType
    }

    /**
     * Used only for selectable rows; rows that are not selectable get the gray_202 colour instead.
     */
    open fun getTitleColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_34)
    }
}
