/*
 * Binds one payment-method row of the cashier list from a PayTypeModel, filling a merged header
 * (mergeIcon, mergeTitle, mergeSubTitle) and the main row (icon, title, subtitle, checkbox,
 * arrow). bindPaymentInfo lays out the merged header first. It then sets the icon and title by
 * payType ("addcard", "quickpay" or other), then the colors and click listeners according to
 * isSelectable. Last it binds the subtitle, whose return value is stored in isMergeMode and read
 * later in the same call to pick the arrow margins. The row's look depends on shared state read at
 * bind time: PayDataHolder.supportedTypes (used here and in isSelectable) and the static
 * CJPayConfirmAdapter.sInitialized. All views are looked up once in the field initializers, so the
 * layout must contain every id listed or construction fails.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter
import com.bytedance.ies.xbridge.pay.R

import app.pay.sdk.base.util.DensityUtils as DensityUtil
import app.cashier.model.PayTypeModel
import app.cashier.state.PayDataHolder
import app.ui.view.ViewHelper
import app.counter.click.GroupTypeItemClickListener
import app.counter.click.DebouncedGroupTypeClickListener

open class GroupTypeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val context: Context = itemView.context
    val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    val iconView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    val iconMaskView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    val recommendView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    val subTitleIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    val loadingView: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)
    val mergeIconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_layout)
    val mergeIcon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon)
    val mergeIconMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_unable_mask)
    val guideSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_guide_section)
    val middleDivider: View = itemView.findViewById(R.id.cj_pay_middle_divider)
    val detailSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_detail_section)
    val mergeTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_title)
    val mergeRecommend: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_recommend_icon)
    val mergeSubTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title)
    val mergeSubTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title_icon)
    val discountMoreLayout: ViewGroup = itemView.findViewById(R.id.cj_pay_discount_more_layout)
    val discountMoreArrow: View = itemView.findViewById(R.id.cj_pay_icon_discount_more_arrow)
    val discountMoreTv: TextView = itemView.findViewById(R.id.cj_pay_discount_more_tv)
    val discountMoreBtn: TextView = itemView.findViewById(R.id.cj_pay_discount_more_btn)
    val discountMoreLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_discount_more_loading)
    val bottomLayout: View = itemView.findViewById(R.id.cj_pay_payment_method_bottom_layout)
    val titleLayout: View = itemView.findViewById(R.id.cj_pay_payment_method_title_layout)
    val navLayout: View = itemView.findViewById(R.id.cj_pay_payment_method_nav_layout)
    val arrowLayout: View = itemView.findViewById(R.id.cj_pay_payment_method_arrow_layout)
    val tipContainer: View = itemView.findViewById(R.id.cj_pay_payment_method_tip_container)
    val tipView: View = itemView.findViewById(R.id.cj_pay_payment_method_tip)
    val bankCardTip: View = itemView.findViewById(R.id.cj_pay_payment_method_bank_card_tip)
    @JvmField val extraView: View = itemView.findViewById(R.id.cj_pay_payment_method_extra)
    /**
     * Overwritten on every bind with the result of ViewHelper.bindSubTitleWithIcon for the main
     * subtitle; it is false before the first bind and chooses 11dp rather than 16dp vertical
     * margins for the arrow and spinner.
     */
    var isMergeMode = false

    override fun bindPaymentInfo(paymentInfo: PayTypeModel) {
        // The merged header icon is 24dp square, converted to pixels for the device density.
        ViewHelper.setIconSize(mergeIconLayout, mergeIcon, mergeIconMask, DensityUtil.dip2px(context, 24f))
        ViewHelper.bindIcon(mergeIcon, mergeIconMask, paymentInfo.iconUrl, true)
        ViewHelper.bindTitle(context, mergeTitle, mergeRecommend, paymentInfo.tipText, paymentInfo.signText, 120f, false)
        ViewHelper.updateTextStyle(mergeRecommend, context, isSelectable(paymentInfo), 5)
        ViewHelper.bindSubTitle(context, mergeRecommend, paymentInfo.signText)
        // Width budget for the merged subtitle: screen width minus 96dp, e.g. a 1080px screen at
        // density 3 gives 1080 - 288 = 792px.
        val maxWidth: Int = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 96f)
        ViewHelper.bindSubTitleWithIcon(context, mergeSubTitle, mergeSubTitleIcon, "", paymentInfo.subTitle, maxWidth, false, null)
        ViewHelper.updateTextStyle(mergeSubTitleIcon, context, isSelectable(paymentInfo), 5)
        // The icon gets 18dp top and bottom margins when tipText or signText is set and subTitle
        // is non-empty; in every other case it gets 16dp on all sides.
        if (!(TextUtils.isEmpty(paymentInfo.tipText) && TextUtils.isEmpty(paymentInfo.signText)) && (!TextUtils.isEmpty(paymentInfo.subTitle) || !TextUtils.isEmpty(""))) {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams)
                .setMargins(DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 18f),
                    DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 18f))
        } else {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams)
                .setMargins(DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 16f),
                    DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 16f))
        }
        // The main icon is also sized to 24dp before the branch below decides whether it is shown.
        ViewHelper.setIconSize(iconLayout, iconView, iconMaskView, DensityUtil.dip2px(context, 24f))
        // An "addcard" row shows the built-in add icon with a visible icon layout and indents the
        // content by 30dp; both tags are reset to null.
        if ("addcard" == paymentInfo.payType) {
            iconView.tag = null
            iconMaskView.tag = null
            iconView.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            iconMaskView.visibility = View.GONE
            iconLayout.visibility = View.VISIBLE
            contentLayout.setPadding(DensityUtil.dip2px(context, 30f), 0, 0, 0)
        } else {
            // Other pay types tag both image views with payTypeName and load the icon by that
            // name, dimmed according to isSelectable; after this branch the icon layout is hidden
            // and the content padding is cleared.
            if (!TextUtils.isEmpty(paymentInfo.payTypeName)) {
                iconView.tag = paymentInfo.payTypeName
                iconMaskView.tag = paymentInfo.payTypeName
                ViewHelper.loadIcon(paymentInfo.payTypeName, iconView, iconMaskView, isSelectable(paymentInfo))
            } else {
                iconView.tag = null
                iconMaskView.tag = null
                // Clearing the bitmap keeps a reused holder from showing the icon of a row bound
                // earlier.
                iconView.setImageBitmap(null)
                iconMaskView.visibility = View.GONE
            }
            iconLayout.visibility = View.GONE
            contentLayout.setPadding(0, 0, 0, 0)
        }

        // "addcard" titles may use 130dp of width and all others 120dp; the quickpay flag is
        // passed on to ViewHelper.bindTitle.
        val titleMaxWidth = if ("addcard" == paymentInfo.payType) 130f else 120f
        val isQuickPay = "quickpay" == paymentInfo.payType
        ViewHelper.bindTitle(context, titleView, recommendView, paymentInfo.payTypeDesc, paymentInfo.bankName, titleMaxWidth, isQuickPay)
        ViewHelper.bindSubTitle(context, recommendView, paymentInfo.bankName)

        // The checkbox draws an empty circle when unchecked, and its checked state mirrors the
        // model on every bind.
        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.isChecked = paymentInfo.isChecked
        mergeTitle.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_34))

        val isSelectable = isSelectable(paymentInfo)
        ViewHelper.updateTextStyle(recommendView, context, isSelectable, 5)
        ViewHelper.updateTextStyle(subTitleIconView, context, isSelectable, 5)
        // Only selectable rows enable the checkbox and attach the row and checkbox listeners.
        if (isSelectable) {
            // defaultTextColor is open, so subclasses can change the title color of selectable
            // rows.
            titleView.setTextColor(defaultTextColor)
            try {
                val counterModel = PayDataHolder.config
                subTitleView.setTextColor(Color.parseColor("#999999"))
            } catch (e: Exception) {
                subTitleView.setTextColor(Color.parseColor("#999999"))
            }
            checkBox.setEnabled(true)
            // The row and its checkbox each get their own GroupTypeItemClickListener for this
            // holder and model, so tapping either one reaches the same handler.
            itemView.setOnClickListener(GroupTypeItemClickListener(this, paymentInfo))
            checkBox.setOnClickListener(GroupTypeItemClickListener(this, paymentInfo))
        } else {
            titleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))
            subTitleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))
            checkBox.setEnabled(false)
            // Unselectable rows clear both listeners, so a reused holder cannot keep a handler
            // from a row bound earlier.
            itemView.setOnClickListener(null)
            checkBox.setOnClickListener(null)
        }

        // While CJPayConfirmAdapter.sInitialized is true, a loading spinner replaces the arrow.
        if (CJPayConfirmAdapter.sInitialized) {
            arrowView.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
        } else {
            arrowView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }

        // Subtitle width budget: screen width minus 122dp for "addcard" or 96dp otherwise, e.g.
        // 1080px at density 3 with "addcard" gives 1080 - 366 = 714px.
        val arrowWidth = if ("addcard" == paymentInfo.payType) 122f else 96f
        val maxDescWidth: Int = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, arrowWidth)
        val supportedTypes = PayDataHolder.supportedTypes
        // This local is the inverse of the same-named one in isSelectable: it is true when the
        // list is null or lacks cardType, so the flag passed below is true only when
        // supportedTypes contains cardType.
        val isControlledByBackEndABTest = supportedTypes == null || !supportedTypes.contains(paymentInfo.cardType)
        isMergeMode = ViewHelper.bindSubTitleWithIcon(context, subTitleView, subTitleIconView,
            paymentInfo.bankCode, paymentInfo.iconUrl, maxDescWidth,
            if (isControlledByBackEndABTest) false else true, null)

        // A voucher label goes into subTitleIconView when bankName is set; otherwise it is placed
        // by comparing its width with the space left beside the title.
        if (!TextUtils.isEmpty(paymentInfo.limitInfo.vouchersLabel)) {
            if (!TextUtils.isEmpty(paymentInfo.bankName)) {
                subTitleIconView.text = paymentInfo.limitInfo.vouchersLabel
            } else {
                val text = paymentInfo.limitInfo.vouchersLabel
                // Mode 0 is UNSPECIFIED, so measuredWidth is the title's natural width with no
                // limit from the parent.
                titleView.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0))
                val limitInfoCanvas = recommendView.paint.measureText(text).toInt()
                val width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 160f) - titleView.measuredWidth)
                // Example at density 3 on a 1080px screen with a 300px title: 1080 - 480 - 300 =
                // 300px is free, so a 350px label replaces the subtitle line while a 250px label
                // goes into recommendView.
                if (limitInfoCanvas > width) {
                    subTitleView.visibility = View.GONE
                    subTitleIconView.visibility = View.VISIBLE
                    subTitleIconView.text = text
                } else {
                    subTitleIconView.visibility = View.GONE
                    recommendView.visibility = View.VISIBLE
                    recommendView.text = text
                }
            }
        }

        val counterModel = PayDataHolder.config
        // The detail section and the arrow each get a DebouncedGroupTypeClickListener whether or
        // not the row is selectable.
        detailSection.setOnClickListener(DebouncedGroupTypeClickListener(this, paymentInfo))
        arrowView.setOnClickListener(DebouncedGroupTypeClickListener(this, paymentInfo))
        val isAddCard = "addcard" == paymentInfo.payType
        guideSection.visibility = View.VISIBLE

        // Merge mode uses 11dp vertical margins instead of 16dp, and both the arrow and the
        // spinner get the same margins because only one of them is visible.
        if (!isMergeMode) {
            (arrowView.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtil.dip2px(context, 16f),
                DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 16f))
            (loadingView.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtil.dip2px(context, 16f),
                DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 16f))
        } else {
            (arrowView.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtil.dip2px(context, 11f),
                DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 11f))
            (loadingView.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtil.dip2px(context, 11f),
                DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 11f))
        }
        // The bottom divider is shown only under selectable rows.
        bottomDivider.visibility = if (isSelectable(paymentInfo)) View.VISIBLE else View.GONE
    }

    /**
     * True only when the method is signed and its cardType is not in PayDataHolder.supportedTypes,
     * and a null list counts as not containing it; e.g. a signed method whose cardType is in the
     * list returns false.
     */
    fun isSelectable(paymentInfo: PayTypeModel): Boolean {
        val cardType = paymentInfo.cardType
        val supportedTypes = PayDataHolder.supportedTypes
        val isControlledByBackEndABTest = supportedTypes != null && supportedTypes.contains(cardType)
        return paymentInfo.isSigned() && !isControlledByBackEndABTest
    }

    /**
     * Read from resources on each access; subclasses may override it.
     */
    open val defaultTextColor: Int
        get() = context.resources.getColor(R.color.cj_pay_color_black_34)
}
