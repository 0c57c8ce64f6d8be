/*
 * Custom RelativeLayout that inflates an income-pay row, caches its child views, and exposes
 * setters that fill the icon, title, subtitle and amount texts. Callers read the switch state
 * through getIncomepaySwitchStatus. Once a listener is registered, each toggle shows or hides the
 * amount line, writes the checked state to the shared IncomePayStatusUtils instance's paying flag,
 * and then notifies that listener. Two of the setters write the same subtitle view, so the last
 * one called decides its text.
 */
package com.android.ttcjpaysdk.integrated.counter.incomepay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.widget.CJPaySwitchButton;
import com.bytedance.ies.xbridge.pay.R;

import app.image.ImageLoader;
import cashier.income.IncomePayStatusUtils;

public class CashdeskIncomeView extends RelativeLayout {
    public View contentView;
    public ImageView iconView;
    public IncomePayStatesListener statesListener;
    public TextView useAmountView;
    public CJPaySwitchButton switchButton;
    public TextView availableView;
    public TextView titleView;

    public interface IncomePayStatesListener {
        void onSwitchChanged(boolean isChecked);
    }

    public CashdeskIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, the layout's views become children of this view and
        // inflate returns this view as the root. The findViewById calls below therefore search
        // those inflated children.
        contentView = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_income_pay_layout, this, true);
        iconView = contentView.findViewById(R.id.cj_pay_income_pay_icon);
        availableView = contentView.findViewById(R.id.cj_pay_income_pay_available);
        useAmountView = contentView.findViewById(R.id.cj_pay_income_pay_use_amount);
        switchButton = contentView.findViewById(R.id.cj_pay_income_switch);
        titleView = contentView.findViewById(R.id.cj_pay_income_pay_name);
    }

    /**
     * The bitmap loads asynchronously, and the icon keeps whatever image it already had until the
     * callback delivers the new one.
     */
    public void setIconImage(String url) {
        ImageLoader.Companion.getInstance().loadBitmap(url, new ImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                iconView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Writes the same TextView as setAvailableIncome, so whichever of the two runs last determines
     * the visible text.
     */
    public void setIncomePaySubTitle(String subTitle) {
        availableView.setText(subTitle);
    }

    /**
     * Despite its name, the parameter is written to the title view, not the subtitle.
     */
    public void setIncomePayTitle(String subTitle) {
        titleView.setText(subTitle);
    }

    public void setAvailableIncome(String availableIncome) {
        // The available amount is inserted as the format argument of the string resource, and the
        // result replaces the text of availableView.
        String content = getContext().getString(R.string.cj_pay_available_income, availableIncome);
        availableView.setText(content);
    }

    public void setNeedUseIncome(String needIncome) {
        String content = getContext().getString(R.string.cj_pay_income_need_use, needIncome);
        useAmountView.setText(content);
    }

    public boolean getIncomepaySwitchStatus() {
        return switchButton.isChecked();
    }

    /**
     * Until this is called, toggling the switch neither changes the amount line's visibility nor
     * updates the shared paying flag.
     */
    public void setPayWithIncomeStatesChangeListener(IncomePayStatesListener listener) {
        statesListener = listener;
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useAmountView.setVisibility(isChecked ? VISIBLE : GONE);
                // The shared flag is set before the listener runs, so the listener already sees
                // the new paying state.
                IncomePayStatusUtils.getInstance().paying = isChecked;
                statesListener.onSwitchChanged(isChecked);
            }
        });
    }
}
