/*
 * Base screen for typing a verification code. It finds the shared tip texts, the resend link and
 * the code input cells in the layout, and tints them from the colour palette when one is
 * configured. It also owns a countdown ticker whose ticks drive the resend link. The ticker is
 * built in onCreate but not started here, so subclasses start it once their view exists, and it is
 * stopped again in onDestroyView. Subclasses supply the layout, the presenter and the reaction to
 * a finished code.
 */
package com.bytedance.account.sdk.login.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CountdownTicker;

/**
 * 短信验证码输入界面抽象类
 * <p>
 */
public abstract class CodeInputFragment<P extends BaseBusinessContract.Presenter<?>> extends BaseBusinessFragment<P> {
    /**
     * These view references are assigned only in onViewCreated and are null before it, which is
     * why the tick callback checks mTvResend first.
     */
    public TextView mTvResend;
    public TextView mTvErrorTip;
    public TextView mTvMainTips;
    public TextView mTvSubTips;
    public CodeInputLayout mCodeInputLayout;
    /**
     * Created in onCreate with a starting value of 60; subclasses decide when to call start or
     * restart on it.
     */
    public CountdownTicker mCountdownTicker;

    /**
     * With no palette configured this returns at once, leaving the colours from the layout in
     * place.
     */
    private void coloringUi() {
        ColorPalette uiConfig = getColorPaletteConfig();
        if (uiConfig == null) {
            return;
        }
        mTvMainTips.setTextColor(uiConfig.getMainTextColor());
        mTvSubTips.setTextColor(uiConfig.getSubTextColor());
        mTvErrorTip.setTextColor(uiConfig.getErrorTextColor());
        mTvResend.setTextColor(uiConfig.getSubTextColor());
        mCodeInputLayout.setTextColor(uiConfig.getMainTextColor());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCountdownTicker = new CountdownTicker(60, new CountdownTicker.TickListener() {
            @Override
            public void onTick(long time) {
                // A tick can arrive while no view has been bound yet; the null check keeps it from
                // touching a view that does not exist.
                if (mTvResend != null) {
                    ColorPalette uiConfig = getColorPaletteConfig();
                    // While the count is above zero the link shows the remaining count and stays
                    // disabled. At zero it shows the resend label in the primary colour and
                    // becomes clickable. Each tick sets the colour again, so the palette or
                    // fallback colour always matches the state.
                    if (time > 0) {
                        if (uiConfig != null) {
                            mTvResend.setTextColor(uiConfig.getSubTextColor());
                        } else {
                            // Without a palette, the resource colours are the fallback for both
                            // states.
                            mTvResend.setTextColor(getResources().getColor(R.color.account_x_tips_text_color));
                        }
                        mTvResend.setText(getString(R.string.account_x_resend_count_down, time));
                        mTvResend.setEnabled(false);
                    } else {
                        mTvResend.setText(getString(R.string.xaccountkit__button_resend));
                        if (uiConfig != null) {
                            mTvResend.setTextColor(uiConfig.getPrimaryColor());
                        } else {
                            mTvResend.setTextColor(getResources().getColor(R.color.account_x_primary_color));
                        }
                        mTvResend.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here keeps ticks from updating text views of a torn-down view, while the ticker
        // object itself survives for a later view.
        mCountdownTicker.stop();
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        mTvResend = contentView.findViewById(R.id.tv_resend);
        mTvErrorTip = contentView.findViewById(R.id.tv_error_tip);
        mTvMainTips = contentView.findViewById(R.id.tv_main_tips);
        mTvSubTips = contentView.findViewById(R.id.tv_sub_tips);
        mCodeInputLayout = contentView.findViewById(R.id.sms_code_input_layout);
        // Colouring runs only after all five views are found, because coloringUi uses them without
        // null checks.
        coloringUi();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // A null or empty message hides the tip with GONE, so it takes no space; any other message
        // is shown as given.
        if (!TextUtils.isEmpty(errorMsg)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(errorMsg);
        } else {
            mTvErrorTip.setVisibility(View.GONE);
        }
    }
}
