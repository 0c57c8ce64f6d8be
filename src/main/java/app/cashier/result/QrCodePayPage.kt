/*
 * Renders a QR-code payment screen: a styled title, a colored tip image and a QR bitmap that is
 * loaded asynchronously through the base page's loadQrCode. bindData styles the views, resets the
 * order fields and starts the first load. The overrides of QrCodeBasePage hooks hide the spinner
 * and toggle the error tip and reload button. The reload listener repeats the load with the same
 * stored orderNo and sessionToken.
 */
package app.cashier.result

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cashier.model.WrapperModel
import app.cashier.state.PayDataHolder
import app.theme.ThemeManager as CJPayThemeManager
import com.android.ttcjpaysdk.base.theme.widget.CJPayFlexibleRoundCornerImageView
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.bytedance.ies.xbridge.pay.R

class QrCodePayPage(contentView: View, type: Int) : QrCodeBasePage(contentView, type) {
    /**
     * Each view is looked up once at construction; if an id is missing, assigning the null result
     * to a non-null property throws at init.
     */
    private val rootView: RelativeLayout = contentView.findViewById(R.id.cj_pay_payment_qrcode_root_view)
    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val titleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val loadingView: CJPayTextLoadingView = contentView.findViewById(R.id.cj_pay_loading_view)
    private val totalValueView: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private val unitView: TextView = contentView.findViewById(R.id.cj_pay_unit)
    private val productNameView: TextView = contentView.findViewById(R.id.cj_pay_product_name)

    private val qrCodeView: ImageView = contentView.findViewById(R.id.cj_pay_qrcode_view)
    private val qrLoadingView: ProgressBar = contentView.findViewById(R.id.cj_pay_qrcode_loading_view)
    private val errorTipView: TextView = contentView.findViewById(R.id.cj_pay_qrcode_error_tip)
    private val reloadButton: Button = contentView.findViewById(R.id.cj_pay_qrcode_reload_btn)
    private val tipLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_qrcode_tip_layout)
    private val qrTipImage: CJPayFlexibleRoundCornerImageView =
            contentView.findViewById(R.id.cj_pay_qrcode_tip)
    private val saveTipView: TextView = contentView.findViewById(R.id.cj_pay_qrcode_save_tip)
    private var ready = true
    /**
     * These two fields are shared by bindData and ReloadClickListener, so a reload reuses whatever
     * values the last bind stored.
     */
    private var orderNo: String = ""
    private var sessionToken: String = ""



    override fun bindData(wrapperModel: WrapperModel?) {
        // The spinner is shown before loading starts; onImagesLoaded is what hides it again.
        qrLoadingView.visibility = View.VISIBLE
        this.wrapperModel = wrapperModel
        // This cast assumes the title's parent is a FrameLayout; any other parent throws
        // ClassCastException here.
        val margins = titleView.layoutParams as FrameLayout.LayoutParams
        margins.setMargins(0, 0, 0, 0)
        margins.gravity = Gravity.CENTER
        titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        // TextUtils.isEmpty treats null as empty, so a missing or blank pay description falls back
        // to the string resource.
        titleView.text = if (!TextUtils.isEmpty(PayDataHolder.getPayDesc())) PayDataHolder.getPayDesc()
                else context.resources.getString(R.string.cj_pay_payment)
        productNameView.text = ""
        val tipColor = wrapperModel?.confirmData?.tradeModel?.tradeInfo?.let { "" }
        if (!TextUtils.isEmpty(tipColor)) {
            wrapperModel!!.confirmData.tradeModel.tradeInfo!!
            qrTipImage.setImageDrawable(ColorDrawable(Color.parseColor("")))
        } else {
            // fall back to the theme color, or the default blue
            qrTipImage.setImageDrawable(ColorDrawable(Color.parseColor(CJPayThemeManager.getInstance().themeInfo?.checkboxInfo?.checkboxBgColor ?: "#4BA1F8")))
        }

        ready = false
        orderNo = ""
        sessionToken = ""
        // The callback only sets the bitmap and shows the save tip; it leaves the loading spinner
        // alone.
        loadQrCode(executor,orderNo,sessionToken) { result ->
            qrCodeView.setImageBitmap(result)
            saveTipView.visibility = View.VISIBLE
        }
    }

    override fun onImagesLoaded() {
        qrLoadingView.visibility = View.GONE
    }

    override fun initActions() {
        // Back works only when the context is an Activity; any other context makes the click a
        // no-op.
        backView.setOnClickListener {
            (context as? Activity)?.onBackPressed()
        }
        reloadButton.setOnClickListener(ReloadClickListener())
    }

    /**
     * One flag drives both views: true shows the error tip and reload button, false hides both.
     */
    override fun onQrCodeFailed(loadFailed: Boolean) {
        errorTipView.visibility = if (loadFailed) View.VISIBLE else View.GONE
        reloadButton.visibility = if (loadFailed) View.VISIBLE else View.GONE
    }

    inner class ReloadClickListener : View.OnClickListener {
        /**
         * Hides the error views first so only the spinner shows during the retry; unlike bindData,
         * it leaves the title and tip image as they are.
         */
        override fun onClick(v: View?) {
            errorTipView.visibility = View.GONE
            reloadButton.visibility = View.GONE
            qrLoadingView.visibility = View.VISIBLE
            loadQrCode(executor, orderNo, sessionToken) { result ->
                qrCodeView.setImageBitmap(result)
                saveTipView.visibility = View.VISIBLE
            }
        }

    }
}
