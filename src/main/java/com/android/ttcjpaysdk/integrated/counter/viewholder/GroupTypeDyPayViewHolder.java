/*
 * Binds a grouped payment row: a header with icon and bold title, a list of sub-method rows
 * rebuilt on every bind, and a trailing "more" row. A first pass over the sub-methods sets the
 * voucher and add-card flags. Those flags, together with the first entry of the global voucher
 * list in PayDataHolder, decide where each voucher label appears. bindVoucherLabel places a label
 * beside its title when the measured width fits the screen, and below it otherwise. Click
 * listeners are built from this holder and the tapped sub-method.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox;
import com.bytedance.ies.xbridge.pay.R;

import app.image.ImageLoader;
import app.pay.sdk.base.util.DensityUtils;
import app.cashier.state.PayDataHolder;
import app.ui.view.ViewHelper;
import app.ui.view.IconLoadCallback;
import app.counter.click.GroupTypeDyPayClickListener;
import app.counter.click.GroupTypeDyPayHolderClickListener;
import app.cashier.model.PayTypeModel;

import java.util.ArrayList;

public class GroupTypeDyPayViewHolder extends BaseViewHolder {

    public final Context context;
    public final LinearLayout subPayLayout;
    public final ImageView iconView;
    public final ImageView iconMaskView;
    public final TextView dyPayTitleView;
    public final ViewGroup moreLayout;
    public final TextView moreTextView;
    public final TextView moreMarkRightView;
    public final TextView moreMarkBottomView;
    /**
     * Starts as an empty model and is replaced by the last checked sub-method during binding. It
     * is not reset at the start of a bind, so when no sub-method is checked it keeps its earlier
     * value.
     */
    public PayTypeModel selectedInfo;
    /**
     * These three flags are recomputed at the start of every bind and feed the voucher-label
     * decisions below.
     */
    public boolean hasVoucher;
    public boolean hasAddCard;
    public boolean hasMultiVoucher;

    public GroupTypeDyPayViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        this.context = context;
        View subPayLayout = itemView.findViewById(R.id.cj_pay_item_douyin_subpay_layout);
        this.subPayLayout = (LinearLayout) subPayLayout;
        View iconView = itemView.findViewById(R.id.cj_pay_douyin_pay_icon);
        this.iconView = (ImageView) iconView;
        View iconMaskView = itemView.findViewById(R.id.cj_pay_douyin_pay_icon_unable_mask);
        this.iconMaskView = (ImageView) iconMaskView;
        View dyPayTitleView = itemView.findViewById(R.id.cj_pay_douyin_pay_title);
        this.dyPayTitleView = (TextView) dyPayTitleView;
        View moreLayout = itemView.findViewById(R.id.cj_pay_item_douyin_more_layout);
        this.moreLayout = (ViewGroup) moreLayout;
        View moreTextView = itemView.findViewById(R.id.cj_pay_item_douyin_more_text);
        this.moreTextView = (TextView) moreTextView;
        View moreMarkRightView = itemView.findViewById(R.id.cj_pay_item_more_mark_text_right);
        this.moreMarkRightView = (TextView) moreMarkRightView;
        View moreMarkBottomView = itemView.findViewById(R.id.cj_pay_item_more_mark_text_bottom);
        this.moreMarkBottomView = (TextView) moreMarkBottomView;
        selectedInfo = new PayTypeModel();
    }

    @Override
    public void bindPaymentInfo(PayTypeModel info) {
        // Resetting the flags first matters because a recycled holder would otherwise carry flags
        // from a previously bound group.
        hasMultiVoucher = false;
        hasVoucher = false;
        hasAddCard = false;
        int voucherCount = 0;
        // Counts sub-methods with a non-empty voucher label. For example, two labelled sub-methods
        // give voucherCount 2, which sets hasMultiVoucher and forces every sub label below its
        // title.
        for (PayTypeModel sub : info.subPayTypes) {
            if (!TextUtils.isEmpty(sub.limitInfo.vouchersLabel)) {
                hasVoucher = true;
                voucherCount++;
            }
            if ("addcard".equals(sub.payType)) {
                hasAddCard = true;
            }
        }
        if (voucherCount > 1) {
            hasMultiVoucher = true;
        }
        // payTypeName is used here as the icon URL.
        String iconUrl = info.payTypeName;
        if (!TextUtils.isEmpty(iconUrl)) {
            // The URL is stored as a tag on both views and handed to IconLoadCallback along with
            // them, with availability fixed to true for the group icon.
            this.iconView.setTag(iconUrl);
            this.iconMaskView.setTag(iconUrl);
            this.iconView.setImageBitmap(null);
            // Shows the placeholder drawable until the loader delivers the bitmap.
            this.iconView.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable);
            ImageLoader.Companion.getInstance().loadBitmapWithListener(iconUrl, new IconLoadCallback(iconUrl, this.iconView, this.iconMaskView, true));
        } else {
            this.iconView.setTag(null);
            this.iconMaskView.setTag(null);
            this.iconView.setImageBitmap(null);
            // No URL means the image is cleared and the mask hidden.
            this.iconMaskView.setVisibility(View.GONE);
        }
        this.dyPayTitleView.setText(info.payTypeDesc);
        TextPaint paint = this.dyPayTitleView.getPaint();
        // Fake bold is applied to the title's TextPaint, which renders its text in bold.
        paint.setFakeBoldText(true);
        // All sub rows are removed and inflated again on each bind, so no sub-method views from an
        // earlier bind remain.
        this.subPayLayout.removeAllViews();
        for (PayTypeModel subPayInfo : info.subPayTypes) {
            // The row is inflated without a parent and then added, so layout params come from the
            // LinearLayout's defaults rather than from the row layout's root.
            View subPayView = LayoutInflater.from(this.context).inflate(R.layout.cj_pay_item_confirm_douyin_subpay_layout, (ViewGroup) null);
            this.subPayLayout.addView(subPayView);
            TextView subPayTitle = (TextView) subPayView.findViewById(R.id.cj_pay_douyin_sub_pay_title);
            CJPayCircleCheckBox subPayCheckBox = (CJPayCircleCheckBox) subPayView.findViewById(R.id.cj_pay_douyin_sub_pay_checkbox);
            TextView subPayMarkTextRight = (TextView) subPayView.findViewById(R.id.cj_pay_douyin_sub_pay_mark_text_right);
            TextView subPayMarkTextBottom = (TextView) subPayView.findViewById(R.id.cj_pay_douyin_sub_pay_mark_text_bottom);
            subPayTitle.setText(subPayInfo.payTypeDesc);
            boolean isChecked = subPayInfo.isChecked;
            subPayCheckBox.setWithCircleWhenUnchecked(true);
            subPayCheckBox.setIESNewStyle(true);
            subPayCheckBox.setChecked(isChecked);
            // When several sub-methods are checked, the last one in list order becomes
            // selectedInfo.
            if (isChecked) {
                this.selectedInfo = subPayInfo;
            }
            String vouchersLabel = subPayInfo.limitInfo.vouchersLabel;
            if (!TextUtils.isEmpty(vouchersLabel)) {
                ArrayList<String> vouchers;
                // When the group has an add-card entry and the global list's first voucher is
                // non-empty, the sub-method labels are hidden, and that voucher shows on the
                // "more" row instead.
                if (this.hasAddCard && (vouchers = PayDataHolder.config.voucherInfo.vouchers) != null && !vouchers.isEmpty() && !TextUtils.isEmpty(vouchers.get(0))) {
                    subPayMarkTextRight.setVisibility(View.GONE);
                    subPayMarkTextBottom.setVisibility(View.GONE);
                } else {
                    // The margin is 104dp converted to pixels. With hasMultiVoucher set, the label
                    // always goes below the title.
                    bindVoucherLabel(subPayTitle, subPayMarkTextRight, subPayMarkTextBottom, vouchersLabel, DensityUtils.dp2px(this.context, 104.0f), this.hasMultiVoucher);
                }
            } else {
                subPayMarkTextRight.setVisibility(View.GONE);
                subPayMarkTextBottom.setVisibility(View.GONE);
            }
            // The checkbox and the whole row each get their own listener, both bound to the same
            // sub-method.
            subPayCheckBox.setOnClickListener(new GroupTypeDyPayClickListener(this, subPayInfo));
            subPayView.setOnClickListener(new GroupTypeDyPayClickListener(this, subPayInfo));
        }
        ArrayList<String> list = PayDataHolder.config.voucherInfo.vouchers;
        // The "more" row hides its voucher when the global list is null, empty, or starts with an
        // empty string. It also hides it when sub-methods carry their own vouchers and there is no
        // add-card entry. Otherwise it shows the first global voucher.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(list.get(0)) || (!this.hasAddCard && this.hasVoucher)) {
            this.moreMarkRightView.setVisibility(View.GONE);
            this.moreMarkBottomView.setVisibility(View.GONE);
        } else {
            String firstVoucher = list.get(0);
            // forceBottom is false here, so this label is measured for side placement.
            bindVoucherLabel(this.moreTextView, this.moreMarkRightView, this.moreMarkBottomView, firstVoucher, DensityUtils.dp2px(this.context, 104.0f), false);
        }
        // The "more" row's listener receives this holder, so it can read selectedInfo and the
        // flags set above.
        this.moreLayout.setOnClickListener(new GroupTypeDyPayHolderClickListener(this));
    }

    // Shows the label beside the title when it fits, otherwise below it.
    public final void bindVoucherLabel(TextView titleView, TextView markRightView, TextView markBottomView, String label, int marginPx, boolean forceBottom) {
        // The right-hand view always receives the text, even when it ends up hidden.
        markRightView.setText(label);
        if (!forceBottom) {
            // Unspecified specs measure the title at its natural width.
            titleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Free space is screen width minus the margin minus the title's natural width. For
            // example, a 1080px screen with a 312px margin (104dp at density 3) and a 400px title
            // leaves 368px. A 300px label then fits beside the title, while a 400px label drops
            // below it.
            if (((int) markRightView.getPaint().measureText(label)) < DensityUtils.getScreenWidth(this.context) - marginPx - titleView.getMeasuredWidth()) {
                markRightView.setVisibility(View.VISIBLE);
                markBottomView.setVisibility(View.GONE);
                // The bottom view is also given the label, keeping both views' text in step while
                // it stays hidden.
                markBottomView.setText(label);
                ViewHelper.updateTextStyle(markRightView, this.context, true, 5);
                return;
            }
        }
        markRightView.setVisibility(View.GONE);
        markBottomView.setVisibility(View.VISIBLE);
        markBottomView.setText(label);
        ViewHelper.updateTextStyle(markBottomView, this.context, true, 5);
    }
}
