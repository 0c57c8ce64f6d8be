/*
 * Binds one PayTypeModel into a payment-method list row and is the base for the other row holders.
 * bindPaymentInfo does all of the work in a fixed order. It sizes and loads the icon, picks
 * margins, and fills the title and subtitles through ViewHelper. Next it applies
 * availability-based colors and click handling, and then sets arrow, check box and loading
 * visibility by payType. Availability comes from isAvailable, which reads the global
 * PayDataHolder.supportedTypes set, so rows can change if that set changes between binds.
 * Subclasses hook in by overriding loadIcon and createClickListener, or by restyling after calling
 * super.bindPaymentInfo.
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
import app.image.ImageLoader
import app.pay.sdk.base.util.DensityUtils
import app.cashier.state.PayDataHolder
import app.cashier.model.PayTypeModel
import app.ui.view.IconLoadCallback
import app.ui.view.ViewHelper
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.bytedance.ies.xbridge.pay.R

open class MethodViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @JvmField val context: Context = itemView.context
    @JvmField val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    @JvmField val iconView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    @JvmField val iconMaskView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    init {
        val layout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    }
    @JvmField val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    @JvmField val recommendView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    @JvmField val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    @JvmField val subTitleIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    @JvmField val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    @JvmField val loadingView: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    /**
     * The check box is enabled, wired and shown or hidden per bind, because one holder is reused
     * for rows of different pay types.
     */
    @JvmField val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    @JvmField val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    override fun bindPaymentInfo(info: PayTypeModel) {
        ViewHelper.setIconSize(iconLayout, iconView, iconMaskView, DensityUtils.dpToPx(context, 24f))
        loadIcon(info)
        val ctx = itemView.context

        val lp = iconLayout.layoutParams as RelativeLayout.LayoutParams
        // Uses 16dp on all sides when both text fields are empty, or when both icon fields are
        // empty. Otherwise the vertical margins grow to 18dp. Example: payTypeDesc "Balance" with
        // empty iconUrl and bankCode takes the 16dp branch.
        if ((TextUtils.isEmpty(info.payTypeDesc)
                        && TextUtils.isEmpty(info.bankName))
                || (TextUtils.isEmpty(info.iconUrl) && TextUtils.isEmpty(info.bankCode))) {
            lp.setMargins(DensityUtils.dpToPx(ctx, 16f), DensityUtils.dpToPx(ctx, 16f),
                    DensityUtils.dpToPx(ctx, 16f), DensityUtils.dpToPx(ctx, 16f))
        } else {
            lp.setMargins(DensityUtils.dpToPx(ctx, 16f), DensityUtils.dpToPx(ctx, 18f),
                    DensityUtils.dpToPx(ctx, 16f), DensityUtils.dpToPx(ctx, 18f))
        }

        ViewHelper.bindTitle(context, titleView, recommendView,
                info.payTypeDesc, info.bankName, 120f, "quickpay" == info.payType)

        ViewHelper.bindSubTitle(context, recommendView, info.bankName)

        // 动态获取屏幕宽度
        ViewHelper.bindSubTitleWithIcon(context, subTitleView, subTitleIconView,
                info.bankCode,
                info.iconUrl,
                DensityUtils.screenWidth(ctx) - DensityUtils.dpToPx(context, 96f),
                PayDataHolder.supportedTypes?.contains(info.cardType) == true, null)

        // A non-empty limit description replaces the normal subtitle: the icon subtitle view shows
        // that text and the plain subtitle view is hidden.
        if (TextUtils.isEmpty(info.limitInfo.desc)) {
            subTitleIconView.visibility = View.GONE
        } else {
            subTitleView.visibility = View.GONE
            subTitleIconView.visibility = View.VISIBLE
            subTitleIconView.text = info.limitInfo.desc
        }

        // The checked state comes straight from the model on every bind, because recycled rows
        // keep the previous row's state otherwise.
        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.isChecked = info.isChecked
        loadingView.visibility = View.GONE

        val available = isAvailable(info)
        ViewHelper.updateTextStyle(recommendView, context, available, 5)
        ViewHelper.updateTextStyle(subTitleIconView, context, available, 5)

        val clickListener: View.OnClickListener?
        if (available) {
            titleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_34))
            try {
                subTitleView.setTextColor(Color.parseColor("#999999"))
            } catch (e: Exception) {
                subTitleView.setTextColor(Color.parseColor("#999999"))
            }
            checkBox.isEnabled = true
            // The row and the check box each get their own listener from createClickListener, so
            // an override of that method changes both click targets.
            itemView.setOnClickListener(createClickListener(info))
            clickListener = createClickListener(info)
        } else {
            titleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))
            subTitleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))
            checkBox.isEnabled = false
            // For unavailable rows, clicks are removed from both the row and the check box, and
            // the check box is disabled.
            itemView.setOnClickListener(null)
            clickListener = null
        }

        checkBox.setOnClickListener(clickListener)

        // Quickpay rows show a check box only while checked and not in supportedTypes. Add-card
        // rows show an arrow instead. Every other pay type shows the check box.
        if ("quickpay" == info.payType) {
            if (info.isChecked) {
                if (PayDataHolder.supportedTypes?.contains(info.cardType) == true) {
                    arrowView.visibility = View.GONE
                    checkBox.visibility = View.GONE
                } else {
                    arrowView.visibility = View.GONE
                    checkBox.visibility = View.VISIBLE
                }
            } else {
                arrowView.visibility = View.GONE
                checkBox.visibility = View.GONE
            }
        } else if ("addnormalcard" == info.payType || "addspecificcard" == info.payType) {
            arrowView.visibility = View.VISIBLE
            checkBox.visibility = View.GONE
        } else {
            arrowView.visibility = View.GONE
            checkBox.visibility = View.VISIBLE
        }
        val margin = DensityUtils.dpToPx(this.context, 16f)
        (bottomDivider.layoutParams as RelativeLayout.LayoutParams).setMargins(margin, 0, 0, 0)

        // This block runs after the visibility block above and overrides its arrow choice. A
        // default add-card row shows the loading spinner in place of the arrow. The spinner was
        // hidden earlier in this method, so other pay types keep it hidden.
        if ("addnormalcard" == info.payType || "addspecificcard" == info.payType) {
            if (info.isDefault) {
                arrowView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * A row is available only when the model is signed and its cardType is not in supportedTypes.
     * When supportedTypes is null, the result depends on isSigned alone.
     */
    fun isAvailable(info: PayTypeModel): Boolean {
        val supported = PayDataHolder.supportedTypes?.contains(info.cardType) == true
        return info.isSigned() && !supported
    }

    /**
     * Example: a non-empty payTypeName tags both views with that name and shows the unable
     * placeholder before ViewHelper.loadIcon runs. An empty name clears the image and hides the
     * mask.
     */
    open fun loadIcon(info: PayTypeModel) {
        val iv = iconView
        val maskIV = iconMaskView
        val iconName = info.payTypeName
        val available = isAvailable(info)

        if (!TextUtils.isEmpty(iconName)) {
            iv.tag = iconName
            maskIV.tag = iconName
            iv.setImageBitmap(null)
            iv.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable)

            ViewHelper.loadIcon(iconName, iv, maskIV, available)
        } else {
            iv.tag = null
            maskIV.tag = null
            iv.setImageBitmap(null)
            maskIV.visibility = View.GONE
        }
    }

    /**
     * Only two pay types react to a click: quickpay calls onMethodClick and addspecificcard calls
     * onMethodSelect. Any other type, including addnormalcard, does nothing. Each call is skipped
     * when methodListener is null.
     */
    open fun createClickListener(info: PayTypeModel) : View.OnClickListener = object : View.OnClickListener {

        override fun onClick(v: View?) {
            if ("quickpay" == info.payType) {
                methodListener?.onMethodClick(info)
            } else if ("addspecificcard" == info.payType) {
                methodListener?.onMethodSelect(info)
            }
        }
    }

}
