/*
 * Draws a user's application status as a small rounded pill inside a ConstraintLayout. setStatus
 * rebuilds the children whenever the status changes. For Online, InGaming and InVoiceTeam it adds
 * a bold one-line white label on a green or, for InVoiceTeam, a diagonal three-colour gradient
 * background. Every active status except Online also gets a 16dp icon at the label's start. Any
 * other status, or null, removes the children and makes the background transparent; dpToPx and
 * dpToPxF scale dp sizes by the screen density.
 */
package com.quasavex.assistantphone.ui.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusIconUrl;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusType;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

@StabilityInferred(parameters = 0)
public final class UserStatusLabel extends ConstraintLayout {
    /**
     * Integer values compared with getStatus(); membership decides whether anything is drawn at
     * all.
     */
    public static final Integer[] activeStatuses = {Integer.valueOf(UserApplicationStatusType.Online.getValue()), Integer.valueOf(UserApplicationStatusType.InGaming.getValue()), Integer.valueOf(UserApplicationStatusType.InVoiceTeam.getValue())};

    /**
     * Paired index by index with gradientPositions: the first colour at 0, the second at 43% and
     * the third at the end. Used only for InVoiceTeam.
     */
    public final int[] gradientColors;
    public final float[] gradientPositions;
    /**
     * Last applied status; setStatus compares against it to skip needless rebuilds.
     */
    public UserApplicationStatus status;

    public UserStatusLabel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        new LinkedHashMap<>();
        this.gradientColors = new int[]{Color.parseColor("#FF6B63"), Color.parseColor("#FF5A96"), Color.parseColor("#4369EE")};
        this.gradientPositions = new float[]{0.0f, 0.43f, 1.0f};
    }

    public final UserApplicationStatus getStatus() {
        return this.status;
    }

    /**
     * Returns early when the new status equals the current one or both are null. On a fresh label,
     * setStatus(null) therefore returns before the transparent background is applied.
     */
    public final void setStatus(UserApplicationStatus userApplicationStatus) {
        if (Objects.equals(this.status, userApplicationStatus)) {
            return;
        }
        this.status = userApplicationStatus;
        // Clears the previous label and icon so they do not stack on top of the new ones.
        removeAllViews();
        boolean isActive = false;
        if (userApplicationStatus != null && ArraysKt.contains(activeStatuses, Integer.valueOf(userApplicationStatus.getStatus()))) {
            isActive = true;
        }
        if (isActive) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // A 36dp radius is more than half the 20dp pill height; GradientDrawable clamps it, so
            // the ends come out fully round.
            gradientDrawable.setCornerRadius(dpToPxF(36));
            gradientDrawable.setColor(-1);
            setBackground(gradientDrawable);
            boolean isOnline = userApplicationStatus.getStatus() == UserApplicationStatusType.Online.getValue();
            // The generated id lets the icon constrain itself to this text view.
            int generateViewId = View.generateViewId();
            AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
            appCompatTextView.setId(generateViewId);
            appCompatTextView.setTextColor(-1);
            appCompatTextView.setText(userApplicationStatus.getDescription_full());
            appCompatTextView.setIncludeFontPadding(false);
            appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            appCompatTextView.setGravity(Gravity.CENTER_VERTICAL);
            // Leave room for the status icon unless the user is simply online.
            appCompatTextView.setPadding(isOnline ? dpToPx(6) : dpToPx(22), 0, dpToPx(6), 0);
            if (userApplicationStatus.getStatus() != UserApplicationStatusType.InVoiceTeam.getValue()) {
                // Online and InGaming get a solid green fill. The white drawable was already set
                // as the container's background, so reusing the variable is harmless.
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(dpToPxF(36));
                gradientDrawable.setColor(Color.parseColor("#49E17A"));
            } else {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(dpToPxF(36));
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                // setColors with positions exists only from API 29 (Q).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    gradientDrawable.setColors(this.gradientColors, this.gradientPositions);
                } else {
                    gradientDrawable.setColors(this.gradientColors);
                    // Older platforms have no public API for gradient positions, so set them via reflection.
                    try {
                        Field declaredField = GradientDrawable.class.getDeclaredField("mGradientState");
                        declaredField.setAccessible(true);
                        Object gradientState = declaredField.get(gradientDrawable);
                        // If reflection fails, the error is only wrapped, and the colours set
                        // above stay evenly spaced at 0, 0.5 and 1, so the middle colour sits at
                        // 50% instead of 43%.
                        gradientState.getClass().getDeclaredField("mPositions").set(gradientState, this.gradientPositions);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
            }
            appCompatTextView.setBackground(gradientDrawable);
            // Longer descriptions are cut to one line at 137dp and end with an ellipsis.
            appCompatTextView.setMaxWidth(dpToPx(137));
            appCompatTextView.setMaxLines(1);
            appCompatTextView.setEllipsize(TextUtils.TruncateAt.END);
            appCompatTextView.setTypeface(Typeface.DEFAULT_BOLD);
            // Constraints to the parent centre the pill. At density 2.0,
            // the 20dp height is 40px and each 2dp margin is 4px.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, dpToPx(20));
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            int dpToPx = dpToPx(2);
            layoutParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
            addView(appCompatTextView, layoutParams);
            // Online has no icon, which matches its smaller 6dp start padding.
            if (isOnline) {
                return;
            }
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
            UserApplicationStatusIconUrl icon_url = userApplicationStatus.getExtra().getIcon_url();
            // A missing icon URL passes null, which leaves the image empty.
            simpleDraweeView.setImageURI(icon_url == null ? null : icon_url.getPhone_home_page());
            // The icon sits 4dp from the label's start and is 16dp wide, ending at 20dp. That
            // leaves a 2dp gap before the text inside the 22dp start padding.
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(dpToPx(16), dpToPx(16));
            layoutParams2.topToTop = generateViewId;
            layoutParams2.bottomToBottom = generateViewId;
            layoutParams2.startToStart = generateViewId;
            layoutParams2.setMarginStart(dpToPx(4));
            addView(simpleDraweeView, layoutParams2);
            return;
        }
        // 0 is fully transparent.
        setBackgroundColor(0);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 6dp is 16.5 and becomes 17px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dpToPxF(dp));
    }

    public final float dpToPxF(int dp) {
        return getResources().getDisplayMetrics().density * dp;
    }
}
