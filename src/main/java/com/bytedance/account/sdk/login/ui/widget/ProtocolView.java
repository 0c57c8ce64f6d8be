/*
 * A one-line row holding a consent checkbox and a protocol text, inflated from a layout resource,
 * where tapping the text flips the checkbox. Callers ask shouldRemind before going on. If the
 * checkbox is meant to be shown and is unchecked, the row shakes sideways, and when the shake ends
 * naturally a tips popup appears under the checkbox. The animator and the popup are each built
 * lazily on first use and then reused, and cancelAnimAndPopup stops both. attachedToWindow,
 * updated by the attach and detach callbacks, keeps the popup from being shown for a view that is
 * not in a window.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;

/**
 * 协议页对应的 view
 *
 */
public class ProtocolView extends LinearLayout implements Animator.AnimatorListener {
    /**
     * Offsets in dp for placing the popup relative to the checkbox. They are converted with
     * CommonUtils.dip2Px each time the popup is shown.
     */
    private static final int xOffsetDp = -5;//判定偏移
    private static final int yOffsetDp = 0;//判定偏移

    private TextView tvProtocol;
    private CheckBox cbCheckProtocol;
    /**
     * Null until the first reminder, when showAnim builds it. Its listeners are cleared on every
     * cancel, so showAnim must register this view again each time.
     */
    public Animator remindAnimator;
    private String popupWindowText;
    /**
     * Consulted by shouldRemind. When false, no reminder is ever triggered.
     */
    private boolean shouldDisplayCheckBox;
    /**
     * Built once with the popupWindowText current at that moment. A later setPopupWindowText does
     * not reach an existing popup, so the text should be set before the first reminder.
     */
    private TipsPopupWindow remindPopupWindow;
    private boolean attachedToWindow = false;

    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Builds a 750 ms damped shake on translationX, in pixels. It swings -12, 6.5, -4, 2, -1 and
     * smaller, then ends at 0 so the row returns to where it started. With the linear
     * interpolator, fraction 0.133 falls at about 100 ms (0.133 × 750), and there the row sits 12
     * px to the left.
     */
    @SuppressWarnings("SameParameterValue")
    private Animator getRemindAnimator() {
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 0);
        Keyframe keyframe2 = Keyframe.ofFloat(0.133f, -12);
        Keyframe keyframe3 = Keyframe.ofFloat(0.244f, 6.5f);
        Keyframe keyframe4 = Keyframe.ofFloat(0.356f, -4);
        Keyframe keyframe5 = Keyframe.ofFloat(0.467f, 2);
        Keyframe keyframe6 = Keyframe.ofFloat(0.578f, -1);
        Keyframe keyframe7 = Keyframe.ofFloat(0.689f, 0.5f);
        Keyframe keyframe8 = Keyframe.ofFloat(0.778f, -0.25f);
        Keyframe keyframe9 = Keyframe.ofFloat(0.889f, 0.12f);
        Keyframe keyframe10 = Keyframe.ofFloat(1f, 0);

        PropertyValuesHolder pvh =
                PropertyValuesHolder.ofKeyframe("translationX",
                        keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7,
                        keyframe8, keyframe9, keyframe10);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(this, pvh);
        oa.setDuration(750);
        oa.setInterpolator(new LinearInterpolator());
        return oa;
    }

    /**
     * The popup is built without a close button, so it goes away only through its own timed
     * dismiss or through cancelAnimAndPopup.
     */
    private TipsPopupWindow getRemindPopupWindow() {
        return new TipsPopupWindow(getContext(), popupWindowText, false);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Inflates straight into this layout, so the following findViewById calls find the
        // checkbox and the text as direct content of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.account_x_item_protocol, this);
        cbCheckProtocol = findViewById(R.id.cb_check_protocol);
        tvProtocol = findViewById(R.id.tv_protocol);
        // Lets the whole protocol text act as the checkbox label.
        tvProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cbCheckProtocol.setChecked(!cbCheckProtocol.isChecked());
            }
        });

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProtocolView);
            // A value of 1 maps to LEFT and 2 to RIGHT. Any other value, including the
            // missing-attribute default 0, maps to CENTER. tvProtocol is already assigned above,
            // which the overridden setGravity needs.
            int gravity = typedArray.getInt(R.styleable.ProtocolView_protocol_gravity, 0);
            switch (gravity) {
                case 1:
                    setGravity(Gravity.LEFT);
                    break;
                case 2:
                    setGravity(Gravity.RIGHT);
                    break;
                default:
                    setGravity(Gravity.CENTER);
            }
            typedArray.recycle();
        }
    }

    /**
     * Restarts the reminder. Any popup or shake already in progress is cleared first. The listener
     * is added after the cancel, because cancelAnimAndPopup removes all listeners, and without
     * this view attached again onAnimationEnd would not fire and no popup would follow.
     */
    private void showAnim() {
        if (remindAnimator == null) {
            remindAnimator = getRemindAnimator();
        }
        cancelAnimAndPopup();
        remindAnimator.addListener(this);
        if (!remindAnimator.isRunning()) {
            remindAnimator.start();
        }
    }

    /**
     * Stops when the view is detached, or when its context is an Activity that is finishing or
     * destroyed. Contexts that are not an Activity skip the Activity checks.
     */
    private void showRemindPopupWindow() {
        if (!attachedToWindow) {
            return;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }
        if (remindPopupWindow == null) {
            remindPopupWindow = getRemindPopupWindow();
        }
        // Places the popup below the checkbox's left edge, shifted by the dp offsets. For example,
        // if xOffsetDp converts to -10 px, the popup starts 10 px left of the checkbox.
        remindPopupWindow.showAtBottom(cbCheckProtocol,
                (int) CommonUtils.dip2Px(getContext(), xOffsetDp),
                (int) CommonUtils.dip2Px(getContext(), yOffsetDp));
    }

    public void cancelAnimAndPopup() {
        if(remindAnimator != null) {
            // Listeners are removed before cancel, so the end callback that a cancel sends never
            // reaches onAnimationEnd and cannot pop the popup during a cancel.
            remindAnimator.removeAllListeners();
            remindAnimator.cancel();
        }
        if (remindPopupWindow != null) {
            remindPopupWindow.dismiss();
        }
    }

    public CharSequence getProtocolText() {
        return tvProtocol.getText();
    }

    public boolean isChecked() {
        return cbCheckProtocol.isChecked();
    }

    public boolean isShouldDisplayCheckBox() {
        return shouldDisplayCheckBox;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reached only after a shake runs to completion, because a cancel strips this listener
        // beforehand.
        showRemindPopupWindow();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    /**
     * Resolves the Activity through CommonUtils.getActivity and does nothing if there is none or
     * it is finishing.
     */
    public void remindCheck() {
        Activity activity = CommonUtils.getActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showAnim();
    }

    /**
     * A null drawable keeps the current one. setCompoundDrawables draws with the bounds already
     * set, so the 24 dp square bounds must be applied first. The drawable goes on the left.
     */
    public void setCheckProtocolSelector(@Nullable Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int size = (int) CommonUtils.dip2Px(getContext(), 24);
        drawable.setBounds(0, 0, size, size);
        cbCheckProtocol.setCompoundDrawables(drawable, null, null, null);
    }

    public void setChecked(boolean checked) {
        cbCheckProtocol.setChecked(checked);
    }

    /**
     * Also aligns the protocol text itself, so wrapped lines follow the same gravity as the row.
     */
    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        tvProtocol.setGravity(gravity);
    }

    public void setPopupWindowText(String popupWindowText) {
        this.popupWindowText = popupWindowText;
    }

    public void setProtocolHighlightColor(int color) {
        tvProtocol.setHighlightColor(color);
    }

    public void setProtocolMovementMethod(MovementMethod movement) {
        tvProtocol.setMovementMethod(movement);
    }

    public void setProtocolText(CharSequence text) {
        this.tvProtocol.setText(text);
    }

    public void setProtocolTextColor(int color) {
        tvProtocol.setTextColor(color);
    }

    /**
     * Only makes the checkbox visible. Passing false leaves its visibility as the layout set it,
     * but still turns off reminders.
     */
    public void setShouldDisplayCheckBox(boolean shouldDisplayCheckBox) {
        this.shouldDisplayCheckBox = shouldDisplayCheckBox;
        if(shouldDisplayCheckBox) {
            cbCheckProtocol.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when a reminder was started, meaning the caller should stop. It returns false
     * when the checkbox is not in use or is already checked.
     */
    public boolean shouldRemind() {
        if(shouldDisplayCheckBox && !cbCheckProtocol.isChecked()) {
            remindCheck();
            return true;
        }

        return false;
    }
}
