/*
 * A calibration screen view that inflates its own layout and exposes an option tip text, a caution
 * icon and a sliding caution-tip panel. Callers set it up only through the static bind methods,
 * which reach private setters. setCautionTipVisible is the one public setter, and it animates the
 * panel out when hiding it.
 */
package com.quasavex.mrc.business.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.picovr.toplayer.R;

import app.mrc.core.ViewUtils;
import app.ui.calibration.CalibrationCautionClickListener;

public final class CalibrationPage extends ConstraintLayout {

    @NonNull
    public TextView tvOptionTip;
    @NonNull
    public ImageView ivCaution;
    @NonNull
    public FrameLayout flCautionTip;

    public CalibrationPage(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates with attachToRoot true, so the layout's views become children of this page; the
        // findViewById calls below depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.page_calibration, this, true);
        tvOptionTip = findViewById(R.id.tv_option_tip);
        ivCaution = findViewById(R.id.iv_calibration_caution);
        flCautionTip = findViewById(R.id.fl_caution_tip);
    }

    private void setOptionTip(String tip) {
        tvOptionTip.setText(tip);
    }

    private void setCautionVisible(int visibility) {
        ivCaution.setVisibility(visibility);
    }

    /**
     * The caution icon and the exit icon share one listener, so it must tell them apart by view;
     * the tip panel instead gets its own CalibrationCautionClickListener holding this page.
     */
    private void setClickListener(View.OnClickListener listener) {
        ViewUtils.setOnClick(ivCaution, listener);
        View ivCalibrationExit = findViewById(R.id.iv_calibration_exit);
        ViewUtils.setOnClick(ivCalibrationExit, listener);
        ViewUtils.setOnClick(flCautionTip, new CalibrationCautionClickListener(this));
    }

    public void setCautionTipVisible(int visibility) {
        if (visibility == View.GONE) {
            // Slides the panel along x from its own position to one full own width to the right,
            // with y fixed, over 100 ms; other visibility values skip the animation.
            TranslateAnimation left_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            left_out.setDuration(100);
            flCautionTip.startAnimation(left_out);
        }

        flCautionTip.setVisibility(visibility);
    }

    public static final int DEFAULT_VALUE = 0;

    public static final void bindOptionTip(CalibrationPage page, String tip) {
        page.setOptionTip(tip);
    }

    public static final void bindClickListener(CalibrationPage page, View.OnClickListener listener) {
        page.setClickListener(listener);
    }

    public static final void bindCautionVisible(CalibrationPage page, int visibility) {
        page.setCautionVisible(visibility);
    }
}
