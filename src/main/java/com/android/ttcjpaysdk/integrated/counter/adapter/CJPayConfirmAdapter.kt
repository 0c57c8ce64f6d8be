/*
 * Turns a list of PayTypeModel payment options into RecyclerView rows whose holder class and
 * layout depend on both the counter's style and each option's payType. getItemViewType packs the
 * two into one int as payStyle * ITEM_RANGE + row kind. onCreateViewHolder unpacks that int by
 * division and remainder to pick a holder, and picks landscape variants for the live and DyPay
 * styles from the current screen orientation. setData replaces the contents, getItemCount decides
 * how many rows show and may remove 'more' entries from data, and onBindViewHolder hands each
 * model to its holder.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashier.model.PayTypeModel
import app.ui.view.OrientationHelper
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeDouYinViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeDyPayLandViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeDyPayViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeFullScreenViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeGameViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeIESViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeLiveLandViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeLivePortraitViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.MorePayMethodViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeDouYinViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeDyPayLandViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeDyPayViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeFullScreenViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeGameViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeIESViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeLivePortraitViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeLiveViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeViewHolder
import com.bytedance.ies.xbridge.pay.R
import app.pay.sdk.base.util.DensityUtils

/**
 * payStyle selects one ITEM_STYLE_* family for every row; displayCount caps the visible rows only
 * for styles 5 and 6, as getItemCount shows.
 */
class CJPayConfirmAdapter(val context: Context, val payStyle: Int, var displayCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exposed as a plain field for Java callers; getItemCount may delete entries from it, so it
     * can hold fewer entries than setData received.
     */
    @JvmField var data: ArrayList<PayTypeModel> = ArrayList()
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once per holder in onCreateViewHolder; setting it after holders exist does not reach
     * those holders.
     */
    var callback: ItemActionListener? = null
    var itemCallback: ItemVisibilityListener? = null

    /**
     * Handed to each holder as confirmListener.
     */
    interface ItemActionListener{

        fun onItemClick(model: PayTypeModel)

        fun onItemLongClick(model: PayTypeModel)

        fun onMoreClick()
    }

    /**
     * Handed to each holder as confirmCallback.
     */
    interface ItemVisibilityListener{

        fun onItemShown(model: PayTypeModel)

        fun onItemHidden(model: PayTypeModel)
    }

    override fun getItemCount(): Int {
        // With the cap, rows are data[0] through data[displayCount]: displayCount 3, five entries
        // and payStyle 5 give 4 rows, the last being whatever sits at index 3. Without the cap,
        // every TYPE_MORE entry is deleted from data itself on each call, so five entries
        // including one 'more' entry give 4 rows, and the view-type and bind lookups then see the
        // shortened list.
        return if (
            displayCount > 0 &&
            displayCount < data.size &&
            (payStyle == 5 || payStyle == 6)
        ) displayCount + 1 else { // 过滤数据中的MorePayMethod
            val iterator = data.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().payType == TYPE_MORE) {
                    iterator.remove()
                }
            }
            data.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        // Low part of the packed type: 0 group, 1 single, 2 more; for example 17 % 3 = 2.
        val style = viewType%ITEM_RANGE

        // 仅横屏方向（正向或反向）使用横屏样式
        fun isLandStyle() : Boolean{
            // Gives false if the parent has no context; the context is only null-checked, and the
            // answer comes from the shared OrientationHelper state.
            return parent.context?.let {
                when (OrientationHelper.INSTANCE.state) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> true
                    else -> false
                }
            }
                ?: false
        }

        // High part of the packed type picks the style family, for example 17 / 3 = 5 for the live
        // branch; unknown styles reach the else branch, which builds the same holders as
        // ITEM_STYLE_CJ.
        val holder: BaseViewHolder = when(viewType/ITEM_RANGE){
            ITEM_STYLE_CJ -> {
                when (style) {
                    ITEM_GROUP -> GroupTypeViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
                    else -> SingleTypeViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false))
                }
            }
            ITEM_STYLE_IES -> {
                when (style) {
                    ITEM_GROUP -> GroupTypeIESViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
                    else -> SingleTypeIESViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_two_layout, parent, false))
                }
            }
            ITEM_STYLE_DY -> {
                when (style) {
                    ITEM_GROUP -> GroupTypeDouYinViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
                    else -> SingleTypeDouYinViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_two_layout, parent, false))
                }
            }
            ITEM_STYLE_TT -> {
                when (style) {
                    ITEM_GROUP -> {
                        // Landscape reuses the shared group layout, while portrait has its own
                        // layout.
                        if(isLandStyle()){
                            GroupTypeLiveLandViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
                        } else {
                            GroupTypeLivePortraitViewHolder(
                                inflater.inflate(
                                    R.layout.cj_pay_item_confirm_group_type_portrait_layout,
                                    parent,
                                    false
                                )
                            )
                        }
                    }
                    // Only this branch and the TTD branch build a MorePayMethodViewHolder; in
                    // every other style a row of kind ITEM_MORE falls through to that style's
                    // single-row holder.
                    ITEM_MORE -> MorePayMethodViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_more_type_layout, parent, false))
                    else -> {
                        if(isLandStyle()){
                            SingleTypeLiveViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_two_layout, parent, false))
                        } else {
                            SingleTypeLivePortraitViewHolder(
                                inflater.inflate(
                                    R.layout.cj_pay_item_confirm_single_type_portrait_layout,
                                    parent,
                                    false
                                )
                            )
                        }
                    }
                }
            }
            ITEM_STYLE_GAME ->{
                when (style) {
                    ITEM_GROUP -> GroupTypeGameViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
                    else -> SingleTypeGameViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false))
                }
            }
            ITEM_STYLE_FULL_SCREEN -> {
                when (style) {
                    ITEM_GROUP -> GroupTypeFullScreenViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
                    else -> SingleTypeFullScreenViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false))
                }
            }
            ITEM_STYLE_TTD ->{
                when (style) {
                    // Unlike the live style, DyPay group rows use a dedicated layout in both
                    // orientations.
                    ITEM_GROUP -> {
                        if(isLandStyle()) {
                            GroupTypeDyPayLandViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_dy_pay_land_layout, parent, false))
                        } else {
                            GroupTypeDyPayViewHolder(
                                inflater.inflate(
                                    R.layout.cj_pay_item_confirm_group_type_dy_pay_layout,
                                    parent,
                                    false
                                )
                            )
                        }
                    }
                    ITEM_MORE -> MorePayMethodViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_more_type_layout, parent, false))
                    else -> {
                        if(isLandStyle()) {
                            SingleTypeDyPayLandViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_two_layout, parent, false))
                        } else {
                            SingleTypeDyPayViewHolder(
                                inflater.inflate(
                                    R.layout.cj_pay_item_confirm_single_type_portrait_layout,
                                    parent,
                                    false
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                when (style) {
                    ITEM_GROUP -> GroupTypeViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
                    else -> SingleTypeViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false))
                }
            }
        }
        // The listeners are copied onto the holder at creation time, so replacing callback or
        // itemCallback later does not reach holders that already exist.
        holder.confirmListener = callback
        holder.confirmCallback = itemCallback
        return holder
    }

    /**
     * Copies the entries into the adapter's own list, so later adds or removes on the caller's
     * list are not seen, then redraws every row.
     */
    fun setData(list: ArrayList<PayTypeModel>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Packs style and row kind into one int: payStyle 6 with payType 'bytepay' gives 6 * 3 + 0 =
     * 18. Under TTD only BYTE_PAY rows are grouped; under every other style BIND_CARD and
     * QUICK_PAY are, and BYTE_PAY becomes a single row.
     */
    override fun getItemViewType(position: Int): Int {
        return  when(payStyle){
            ITEM_STYLE_TTD ->{
                when(data[position].payType){
                    TYPE_MORE -> payStyle * ITEM_RANGE + ITEM_MORE
                    BYTE_PAY -> payStyle * ITEM_RANGE + ITEM_GROUP
                    else -> payStyle * ITEM_RANGE + ITEM_SINGLE
                }
            }
            else->{
                when(data[position].payType){
                    TYPE_MORE -> payStyle * ITEM_RANGE + ITEM_MORE
                    BIND_CARD, QUICK_PAY -> payStyle * ITEM_RANGE + ITEM_GROUP
                    else -> payStyle * ITEM_RANGE + ITEM_SINGLE
                }
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        // getItemCount never reports more rows than data holds, so this index is in range.
        val model = data[position]
        // Every holder that onCreateViewHolder builds is a BaseViewHolder, so this check passes
        // for all of them.
        if(holder is BaseViewHolder) {
            holder.bindPaymentInfo(model)
            if (payStyle == ITEM_STYLE_TT) {
                // Holders are recycled, so the margin is set back to 0 for other positions;
                // without that, a holder that once showed row 0 would keep the 8dp gap elsewhere.
                if (position == 0) {
                    (holder.itemView.getLayoutParams() as RecyclerView.LayoutParams).topMargin = DensityUtils.dip2px(context, 8f)
                }else{
                    (holder.itemView.getLayoutParams() as RecyclerView.LayoutParams).topMargin = 0
                }
            }
        }
    }

    companion object {
        const val BIND_CARD = "addcard"
        const val QUICK_PAY = "quickpay"
        const val BYTE_PAY = "bytepay"
        /**
         * Must be larger than the biggest row kind, ITEM_MORE = 2, so division and remainder split
         * a packed view type without overlap.
         */
        const val ITEM_RANGE = 3 // 单多信息以及 更多支付方式 标志最大范围

        const val ITEM_GROUP = 0 // 多信息标志
        const val ITEM_SINGLE = 1 // 单信息标志
        const val ITEM_MORE = 2 // 更多支付方式标志

        /**
         * These values are compared directly with payStyle and multiplied by ITEM_RANGE in
         * getItemViewType.
         */
        const val ITEM_STYLE_CJ = 0 // 收银台支付类型样式标志
        const val ITEM_STYLE_IES = 3 // IES 收银台支付类型样式的标志
        const val ITEM_STYLE_DY = 4 // 抖音支付类型样式标志
        const val ITEM_STYLE_TT = 5 // 直播支付类型样式标志
        const val ITEM_STYLE_TTD = 6 // DyPay 支付类型样式标志
        const val ITEM_STYLE_GAME = 2 // 游戏支付类型样式标志
        const val ITEM_STYLE_FULL_SCREEN = 1 // 全屏支付类型样式标志

        /**
         * getItemViewType maps this payType to ITEM_MORE, and getItemCount strips it when no cap
         * applies.
         */
        const val TYPE_MORE = "morepaymethod" // 更多支付方式标志

        var sDebugFlag = false

        /**
         * Volatile, so a write on one thread is seen by reads on other threads without locking.
         */
        @Volatile
        var sInitialized = false

    }
}
