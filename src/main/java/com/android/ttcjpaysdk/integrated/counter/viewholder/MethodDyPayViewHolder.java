/*
 * Binds a single payment-method row: icon, bold title, voucher label, subtitle, checkbox, arrow
 * and loading spinner. isAvailable drives the icon mask, text colors, checkbox enablement and
 * click listeners, and it is checked several times during one bind. The pay type string then
 * decides whether the row shows an arrow, a checkbox, or neither. The voucher label is placed
 * beside the title when it fits, and below it otherwise. The subtitle step that runs last can
 * still hide the below-title label.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox;
import com.bytedance.ies.xbridge.pay.R;

import app.image.ImageLoader;
import app.pay.sdk.base.util.DensityUtils;
import app.cashier.state.PayDataHolder;
import app.ui.view.ViewHelper;
import app.ui.view.IconLoadCallback;
import app.counter.click.MethodItemClickListener;
import app.cashier.model.PayTypeModel;

import java.util.ArrayList;

public final class MethodDyPayViewHolder extends BaseViewHolder {
    public final Context context;
    public final ImageView iconView;
    public final ImageView iconMaskView;
    public final TextView titleView;
    public final TextView recommendView;
    public final TextView subTitleView;
    public final TextView subTitleIconView;
    public final ImageView arrowView;
    public final ProgressBar loadingView;
    public final CJPayCircleCheckBox checkBox;
    /**
     * Only read in this class and defaults to false, so the label is measured for side placement
     * unless code outside this class sets the flag.
     */
    public boolean hasMultiVoucher;

    public MethodDyPayViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        this.context = context;
        View iconView = itemView.findViewById(R.id.cj_pay_payment_method_icon);
        this.iconView = (ImageView) iconView;
        View iconMaskView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask);
        this.iconMaskView = (ImageView) iconMaskView;
        View titleView = itemView.findViewById(R.id.cj_pay_payment_method_title);
        this.titleView = (TextView) titleView;
        View recommendView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon);
        this.recommendView = (TextView) recommendView;
        View subTitleView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title);
        this.subTitleView = (TextView) subTitleView;
        View subTitleIconView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon);
        this.subTitleIconView = (TextView) subTitleIconView;
        View arrowView = itemView.findViewById(R.id.cj_pay_payment_method_arrow);
        this.arrowView = (ImageView) arrowView;
        View loadingView = itemView.findViewById(R.id.cj_pay_payment_method_loading);
        this.loadingView = (ProgressBar) loadingView;
        View checkBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox);
        this.checkBox = (CJPayCircleCheckBox) checkBox;
    }

    @Override
    public void bindPaymentInfo(PayTypeModel info) {
        TextView hiddenView;
        String iconUrl = info.payTypeName;
        // Passed to IconLoadCallback together with both icon views and the URL tag.
        boolean iconEnable = isAvailable(info);
        if (!TextUtils.isEmpty(iconUrl)) {
            this.iconView.setTag(iconUrl);
            this.iconMaskView.setTag(iconUrl);
            this.iconView.setImageBitmap(null);
            // The placeholder stays until the loader delivers the real bitmap.
            this.iconView.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable);
            ImageLoader.Companion.getInstance().loadBitmapWithListener(iconUrl, new IconLoadCallback(iconUrl, this.iconView, this.iconMaskView, iconEnable));
        } else {
            this.iconView.setTag(null);
            this.iconMaskView.setTag(null);
            this.iconView.setImageBitmap(null);
            this.iconMaskView.setVisibility(View.GONE);
        }
        this.titleView.setText(info.payTypeDesc);
        TextPaint paint = this.titleView.getPaint();
        paint.setFakeBoldText(true);
        this.checkBox.setWithCircleWhenUnchecked(true);
        this.checkBox.setIESNewStyle(true);
        this.checkBox.setChecked(info.isChecked);
        boolean enabled = isAvailable(info);
        // These styles are applied again in the voucher step for whichever label view is chosen.
        ViewHelper.updateTextStyle(this.recommendView, this.context, enabled, 5);
        ViewHelper.updateTextStyle(this.subTitleIconView, this.context, enabled, 5);
        // Unavailable rows get null listeners, so a recycled holder cannot keep a listener from an
        // earlier, available binding.
        if (enabled) {
            ViewHelper.setTextColorFromResource(this.context, R.color.cj_pay_color_black_161823, this.titleView);
            ViewHelper.setTextColorFromResource(this.context, R.color.cj_pay_color_gray_161823_opacity_50, this.subTitleView);
            this.checkBox.setEnabled(true);
            this.itemView.setOnClickListener(new MethodItemClickListener(this, info));
            this.checkBox.setOnClickListener(new MethodItemClickListener(this, info));
        } else {
            ViewHelper.setTextColorFromResource(this.context, R.color.cj_pay_color_cashdesk_unable, this.titleView);
            ViewHelper.setTextColorFromResource(this.context, R.color.cj_pay_color_cashdesk_unable, this.subTitleView);
            this.checkBox.setEnabled(false);
            this.itemView.setOnClickListener(null);
            this.checkBox.setOnClickListener(null);
        }
        // Add-card shows an arrow. Quickpay and balance show a checkbox only when available.
        // Creditpay shows neither. Any other type, or a null type, leaves both views as a previous
        // binding set them.
        String payType = info.payType;
        if (payType != null) {
            switch (payType) {
                case "addcard":
                    this.arrowView.setVisibility(View.VISIBLE);
                    this.checkBox.setVisibility(View.GONE);
                    break;
                case "quickpay":
                case "balance":
                    if (isAvailable(info)) {
                        this.arrowView.setVisibility(View.GONE);
                        this.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        this.arrowView.setVisibility(View.GONE);
                        this.checkBox.setVisibility(View.GONE);
                    }
                    break;
                case "creditpay":
                    this.arrowView.setVisibility(View.GONE);
                    this.checkBox.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        // The spinner is hidden by default. Only a default add-card entry swaps the arrow for the
        // spinner.
        this.loadingView.setVisibility(View.GONE);
        if ("addcard".equals(info.payType)) {
            if (info.isDefault) {
                this.arrowView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.arrowView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(info.limitInfo.vouchersLabel)) {
            this.recommendView.setVisibility(View.GONE);
            this.subTitleIconView.setVisibility(View.GONE);
        } else {
            String vouchersLabel = info.limitInfo.vouchersLabel;
            int marginPx = DensityUtils.dp2px(this.context, 104.0f);
            boolean multiVoucher = this.hasMultiVoucher;
            this.recommendView.setText(vouchersLabel);
            // Availability decides the label's text style through updateTextStyle.
            boolean rightMark = isAvailable(info);
            // The label goes beside the title only when it fits on the same line.
            boolean fitsRight = false;
            if (!multiVoucher) {
                this.titleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The check is the same as GroupTypeDyPayViewHolder.bindVoucherLabel with a 104dp
                // margin. For example, on a 1080px screen at density 3 (312px margin) with a 500px
                // title, a label must be under 268px to sit on the right.
                fitsRight = ((int) this.recommendView.getPaint().measureText(vouchersLabel)) < DensityUtils.getScreenWidth(this.context) - marginPx - this.titleView.getMeasuredWidth();
            }
            if (fitsRight) {
                this.recommendView.setVisibility(View.VISIBLE);
                this.subTitleIconView.setVisibility(View.GONE);
                // The hidden view still receives the text so both label views hold the same
                // string.
                this.subTitleIconView.setText(vouchersLabel);
                ViewHelper.updateTextStyle(this.recommendView, this.context, rightMark, 5);
            } else {
                this.recommendView.setVisibility(View.GONE);
                this.subTitleIconView.setVisibility(View.VISIBLE);
                this.subTitleIconView.setText(vouchersLabel);
                ViewHelper.updateTextStyle(this.subTitleIconView, this.context, rightMark, 5);
            }
        }
        // iconUrl is used here as subtitle text. When it is empty, or payTypeCode is "1", the
        // subtitle is hidden and the below-title label keeps its state. Otherwise the subtitle
        // shows and the below-title label is hidden, so a label that did not fit beside the title
        // is not shown at all.
        if (TextUtils.isEmpty(info.iconUrl) || "1".equals(info.payTypeCode)) {
            hiddenView = this.subTitleView;
        } else {
            this.subTitleView.setText(info.iconUrl);
            this.subTitleView.setVisibility(View.VISIBLE);
            hiddenView = this.subTitleIconView;
        }
        hiddenView.setVisibility(View.GONE);
    }

    // A signed method is unavailable when its card type is listed in the holder's list.
    public final boolean isAvailable(PayTypeModel payTypeModel) {
        // The method must also be signed. A null supportedTypes list counts as "not listed", so a
        // signed method is then available.
        String cardType = payTypeModel.cardType;
        ArrayList<String> typeList = PayDataHolder.supportedTypes;
        boolean listed = typeList != null && typeList.contains(cardType);
        return payTypeModel.isSigned() && !listed;
    }
}
