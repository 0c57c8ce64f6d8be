/*
 * Drives a payment confirmation screen. The constructor looks up every child view by id from the
 * given content view. bindData stores the confirm data, styles the title bar and the amount text,
 * and then sets the confirm button label through updateButtonText. showDefaultState also calls
 * updateButtonText, after it resets the loading, back and progress views. initListeners connects
 * the back icon to the hosting Activity's back action and the confirm button to
 * callback.onConfirmClick, and the setter overrides let callers toggle the button and the two
 * loading indicators.
 */
package app.cashier.result

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cashier.model.ConfirmDataModel
import app.cashier.state.PayDataHolder
import com.bytedance.mediachooser.utils.DebouncingOnClickListener as CJPayNoDoubleClickUtils
import app.ui.style.FontUtils as DeviceInfo2
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.bytedance.ies.xbridge.pay.R
import java.util.Objects

/**
 * methodShowType, confirmData, context and callback are used below but not declared in this class;
 * contentView and showType go straight to BasePaymentView.
 */
class ConfirmPaymentView(contentView: View, showType: Int) : BasePaymentView(contentView, showType) {
    /**
     * Each lateinit view field is assigned in init, so all of them can be used once the
     * constructor returns.
     */
    lateinit var loadingOuterLayout: FrameLayout
    lateinit var backView: ImageView
    lateinit var middleTitle: TextView
    lateinit var totalValue: TextView
    lateinit var unitView: TextView
    lateinit var rightTextView: TextView
    lateinit var confirmButton: CJPayCustomButton
    lateinit var paymentListView: RecyclerView
    lateinit var confirmLoading: ProgressBar

    init {
        val confirmRootView =
            contentView.findViewById<RelativeLayout>(R.id.cj_pay_payment_confirm_root_view)
        val loadingView =
            contentView.findViewById<CJPayTextLoadingView>(R.id.cj_pay_activity_loading_view)
        loadingOuterLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
        backView = contentView.findViewById(R.id.cj_pay_back_view)
        middleTitle = contentView.findViewById(R.id.cj_pay_middle_title)
        totalValue = contentView.findViewById(R.id.cj_pay_total_value)
        unitView = contentView.findViewById(R.id.cj_pay_unit)
        rightTextView = contentView.findViewById(R.id.cj_pay_right_text_view)
        val totalValueLayout =
            contentView.findViewById<RelativeLayout>(R.id.cj_pay_total_value_layout)
        confirmButton = contentView.findViewById(R.id.cj_pay_confirm)
        paymentListView = contentView.findViewById(R.id.cj_pay_payment_list_view)
        // The cast throws ClassCastException if the view with this id is not a ProgressBar.
        confirmLoading = contentView.findViewById<View>(R.id.cj_pay_confirm_loading) as ProgressBar

    }

    /**
     * Styles the fixed title bar first, then the amount text only when data is non-null, and
     * always ends by refreshing the button label.
     */
    override fun bindData(data: ConfirmDataModel?) {
        this.confirmData = data
        this.backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)

        // This cast needs middleTitle's parent to be a FrameLayout. Clearing the margins and
        // setting CENTER gravity centres the title in that parent.
        val lp = middleTitle.getLayoutParams() as FrameLayout.LayoutParams
        lp.setMargins(0, 0, 0, 0)
        lp.gravity = Gravity.CENTER
        middleTitle.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.cj_pay_color_black_34
            )
        )
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

        //title
        PayDataHolder.config
        val titleStr: String? = null
        // TextUtils.isEmpty is true for both null and empty text, and either case falls back to
        // the cj_pay_payment string resource.
        if (!TextUtils.isEmpty(titleStr)) {
            middleTitle.setText(titleStr)
        } else {
            middleTitle.setText(context!!.resources.getString(R.string.cj_pay_payment))
        }

        if (confirmData != null) {
            // requireNonNull throws NullPointerException when styleInfo is null, and
            // Color.parseColor throws IllegalArgumentException for unparsable text. Both go to the
            // catch, so the amount and unit always end up with the fallback color.
            try {
                Objects.requireNonNull(confirmData!!.payInfo.confirmInfo.styleInfo)
                val importantColor: String? = null
                if (!TextUtils.isEmpty(importantColor)) {
                    Objects.requireNonNull(confirmData!!.payInfo.confirmInfo.styleInfo)
                    totalValue.setTextColor(Color.parseColor(importantColor))
                    Objects.requireNonNull(confirmData!!.payInfo.confirmInfo.styleInfo)
                    unitView.setTextColor(Color.parseColor(importantColor))
                } else {
                    totalValue.setTextColor(Color.parseColor("#222222"))
                    unitView.setTextColor(Color.parseColor("#222222"))
                }
            } catch (ex: Exception) {
                //防止importantColor类型不对
                totalValue.setTextColor(Color.parseColor("#222222"))
                unitView.setTextColor(Color.parseColor("#222222"))
            }

            // The custom typeface is applied only to the unit label, and only when getTypeface
            // returns one.
            val typeface = DeviceInfo2.getTypeface(context!!)
            if (typeface != null) {
                unitView.setTypeface(typeface)
            }

            confirmData!!.payInfo.amountInfo
            // Both amount views are hidden after they are styled, so this screen shows no amount
            // text.
            totalValue.visibility = View.GONE
            unitView.visibility = View.GONE
        }

        updateButtonText(false)
    }

    /**
     * Returns without changing anything until both context and confirmData are set, so calling it
     * before bindData is harmless.
     */
    override fun updateButtonText(isAlreadyPayed: Boolean) {

        if (context == null || confirmData == null) {
            return
        }

        if (isAlreadyPayed) {
            // An already paid state clears the label.
            confirmButton.text = ""
        } else {
                var buttonText: String? = null
                // Types 3 and 4 use the add bank card label. Type 2 and every other type use the
                // configured text when it is non-empty and cj_pay_confirm otherwise, so type 1
                // with no configured text shows cj_pay_confirm.
                if (this.methodShowType == 3 || this.methodShowType == 4) {
                    buttonText = context!!.resources.getString(R.string.cj_pay_add_bank_card)
                } else if (this.methodShowType == 2) {
                    // This throws NullPointerException when confirmInfo is null, and nothing here
                    // catches it, so it reaches the caller.
                    Objects.requireNonNull(confirmData!!.payInfo.confirmInfo)
                    val configButtonText: String? = null
                    if (!TextUtils.isEmpty(configButtonText)) {
                        Objects.requireNonNull(confirmData!!.payInfo.confirmInfo)
                        buttonText = configButtonText
                    } else {
                        buttonText = context!!.resources.getString(R.string.cj_pay_confirm)
                    }
                } else {
                    Objects.requireNonNull(confirmData!!.payInfo.confirmInfo)
                    val configButtonText: String? = null
                    if (!TextUtils.isEmpty(configButtonText)) {
                        Objects.requireNonNull(confirmData!!.payInfo.confirmInfo)
                        buttonText = configButtonText
                    } else {
                        buttonText = context!!.resources.getString(R.string.cj_pay_confirm)
                    }
                }
                confirmButton.text = buttonText
        }
    }

    /**
     * Configuration changes are deliberately not handled by this view.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    /**
     * Gives the base class the payment method list.
     */
    override fun getRecyclerView(): RecyclerView {
        return paymentListView
    }

    /**
     * Hides the outer loading layer and the button spinner, shows the back icon, and restores the
     * unpaid label.
     */
    override fun showDefaultState() {
        loadingOuterLayout.visibility = View.GONE
        backView.visibility = View.VISIBLE
        confirmLoading.visibility = View.GONE

        updateButtonText(false)

    }

    override fun initListeners() {
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This cast throws ClassCastException if context is not an Activity.
                if (context != null) {
                    (context as Activity).onBackPressed()
                }
            }
        })
        confirmButton.setOnClickListener(object : CJPayNoDoubleClickUtils() {
            override fun doClick(v: View?) {
                // The click does nothing while no callback is set.
                if (callback != null) {
                    callback!!.onConfirmClick()
                }
            }
        })
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        confirmButton.isEnabled = enabled
    }

    override fun setConfirmLoadingVisible(isVisible: Boolean) {
        confirmLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setLoadingOuterVisible(isVisible: Boolean) {
        loadingOuterLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
