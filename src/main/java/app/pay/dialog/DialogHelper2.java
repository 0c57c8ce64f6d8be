/*
 * Builds a configurable one- or two-button dialog and applies activity transitions and button
 * colour lists. createDialogParams returns a DialogParams with empty texts, blue button colours, a
 * layered style and a weak reference to the activity; the caller fills in texts, colours and click
 * listeners and passes it to buildDialog. buildDialog inflates a layout chosen by language, runs
 * CommonDialog's default styling and sizing, then overrides both from the params. It returns the
 * dialog unshown, and showIfActive can then show it while the activity is not finishing.
 */
package app.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.ies.xbridge.pay.R;

import app.pay.sdk.base.AppConfig2;
import app.pay.sdk.base.util.DensityUtils;
import app.pay.dialog.view.CommonDialog;
import app.pay.dialog.view.CommonDialogKeyListener;
import app.pay.dialog.view.DialogParams;
import app.pay.dialog.view.DialogParamsCancelListener;
import app.pay.dialog.view.DialogParamsKeyListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper2 {
    /**
     * Returns null for a null activity. An empty text is the hidden state, because buildDialog
     * shows a title, subtitle or button only when its text is non-empty, so a caller must set at
     * least one button text for the dialog to have a button.
     */
    public static DialogParams createDialogParams(Activity activity) {
        if (activity == null) {
            return null;
        }
        DialogParams dialogParams = new DialogParams();
        dialogParams.cancelText = "";
        dialogParams.cancelColor = ContextCompat.getColor(activity, R.color.cj_pay_color_new_blue);
        dialogParams.cancelBold = false;
        dialogParams.cancelClick = null;
        dialogParams.confirmText = "";
        dialogParams.confirmColor = ContextCompat.getColor(activity, R.color.cj_pay_color_new_blue);
        dialogParams.confirmBold = false;
        dialogParams.confirmClick = null;
        dialogParams.singleText = "";
        dialogParams.singleColor = ContextCompat.getColor(activity, R.color.cj_pay_color_new_blue);
        dialogParams.singleBold = false;
        dialogParams.singleClick = null;
        dialogParams.width = 0;
        dialogParams.styleRes = R.style.CJ_Pay_Dialog_With_Layer;
        dialogParams.title = "";
        dialogParams.subtitle = "";
        // -1 tells buildDialog to keep the layout's own subtitle colour. As an ARGB int, -1 is
        // also opaque white, so white cannot be requested through this field.
        dialogParams.subtitleColor = -1;
        // Only a weak reference is held, so once the activity has been collected buildDialog
        // returns null instead of building on a dead activity.
        dialogParams.activityRef = new WeakReference<>(activity);
        return dialogParams;
    }

    /**
     * Returns null when the params are null or the activity is gone; otherwise returns a dialog
     * that has not been shown yet.
     */
    public static CommonDialog buildDialog(DialogParams dialogParams) {
        if (dialogParams == null) {
            return null;
        }
        if (dialogParams.activityRef == null || dialogParams.activityRef.get() == null) {
            return null;
        }
        Activity activity = dialogParams.activityRef.get();
        // Only the exact value "en" selects the English layout; any other value, including null,
        // uses the default layout.
        boolean isEnglish = "en".equals(AppConfig2.language);
        View contentView = activity.getLayoutInflater().inflate(isEnglish ? R.layout.cj_pay_view_common_en_dialog_layout : R.layout.cj_pay_view_common_dialog_layout, null);
        CommonDialog commonDialog = new CommonDialog(activity, dialogParams.styleRes);
        commonDialog.contentView = contentView;
        commonDialog.cancelable = true;
        commonDialog.canceledOnTouchOutside = false;
        commonDialog.cancelListener = new DialogParamsCancelListener(dialogParams);
        // Only the params height is copied here; the params width is applied further down, so
        // until then the dialog keeps CommonDialog's default width of 270.
        commonDialog.height = dialogParams.height;
        if (commonDialog.contentView == null) {
            commonDialog.contentView = activity.getLayoutInflater().inflate("en".equals(AppConfig2.language) ? R.layout.cj_pay_view_common_en_dialog_layout : R.layout.cj_pay_view_common_dialog_layout, null);
        }
        if (commonDialog.contentView != null) {
            commonDialog.singleButtonColor = activity.getResources().getColor(R.color.cj_pay_color_new_blue);
            commonDialog.buttonColor = activity.getResources().getColor(R.color.cj_pay_color_new_blue);
            commonDialog.subtitleColor = activity.getResources().getColor(R.color.cj_pay_color_black_34);
            commonDialog.titleColor = activity.getResources().getColor(R.color.cj_pay_color_black_34);
            TextView titleView = commonDialog.contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
            TextView subtitleView = commonDialog.contentView.findViewById(R.id.cj_pay_common_dialog_sub_title_view);
            TextView confirmView = commonDialog.contentView.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view);
            TextView cancelView = commonDialog.contentView.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view);
            TextView singleView = commonDialog.contentView.findViewById(R.id.cj_pay_common_dialog_single_btn_view);
            View divideView = commonDialog.contentView.findViewById(R.id.cj_pay_common_dialog_vertical_divider);
            // Each call passes null text, so this default pass hides the title, subtitle and all
            // three buttons; their final visibility comes from the params below.
            commonDialog.styleText(titleView, null, commonDialog.titleColor);
            commonDialog.styleText(subtitleView, null, commonDialog.subtitleColor);
            commonDialog.styleButton(cancelView, null, commonDialog.buttonColor, false, null);
            commonDialog.styleButton(confirmView, null, commonDialog.buttonColor, false, null);
            commonDialog.styleButton(singleView, null, commonDialog.singleButtonColor, false, null);
            if (divideView != null) {
                divideView.setVisibility(TextUtils.isEmpty(null) ? View.VISIBLE : View.GONE);
            }
            commonDialog.setContentView(commonDialog.contentView);
            commonDialog.setCancelable(commonDialog.cancelable);
            commonDialog.setCanceledOnTouchOutside(commonDialog.canceledOnTouchOutside);
            commonDialog.setOnCancelListener(commonDialog.cancelListener);
            commonDialog.setOnKeyListener(new CommonDialogKeyListener(commonDialog));
            // Read only after setContentView, which adds the view to the dialog window's content
            // frame and gives it layout params; a view inflated with a null root has none before
            // that.
            ViewGroup.LayoutParams layoutParams = commonDialog.contentView.getLayoutParams();
            if (commonDialog.width > 0) {
                layoutParams.width = DensityUtils.dpToPx(activity, commonDialog.width);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Any height of zero or less becomes WRAP_CONTENT, including the WRAP_CONTENT (-2) and
            // MATCH_PARENT (-1) constants. A params height of 200, for example, is converted by
            // DensityUtils.dpToPx.
            if (commonDialog.height > 0) {
                layoutParams.height = DensityUtils.dpToPx(activity, commonDialog.height);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            commonDialog.contentView.setLayoutParams(layoutParams);
        }
        // A positive params width replaces the 270-dp default and also resets the height to
        // WRAP_CONTENT, discarding any positive height set just above. The width of 0 from
        // createDialogParams leaves the 270-dp width in place.
        if (dialogParams.width > 0) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(activity, dialogParams.width);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams);
        }
        // Unlike the default pass, these views are used without null checks, so both layouts must
        // contain every one of these ids.
        TextView titleView = contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
        TextView subtitleView = contentView.findViewById(R.id.cj_pay_common_dialog_sub_title_view);
        TextView confirmView = contentView.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view);
        TextView cancelView = contentView.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view);
        TextView singleView = contentView.findViewById(R.id.cj_pay_common_dialog_single_btn_view);
        View divideView = contentView.findViewById(R.id.cj_pay_common_dialog_vertical_divider);
        if (!TextUtils.isEmpty(dialogParams.title)) {
            titleView.setText(dialogParams.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dialogParams.subtitle)) {
            subtitleView.setText(dialogParams.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
            if (dialogParams.subtitleColor != -1) {
                subtitleView.setTextColor(dialogParams.subtitleColor);
            }
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dialogParams.confirmText)) {
            confirmView.setText(dialogParams.confirmText);
            confirmView.setTypeface(Typeface.defaultFromStyle(dialogParams.confirmBold ? Typeface.BOLD : Typeface.NORMAL));
            confirmView.setTextColor(dialogParams.confirmColor);
            confirmView.setVisibility(View.VISIBLE);
        } else {
            confirmView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dialogParams.cancelText)) {
            cancelView.setText(dialogParams.cancelText);
            cancelView.setTypeface(Typeface.defaultFromStyle(dialogParams.cancelBold ? Typeface.BOLD : Typeface.NORMAL));
            cancelView.setTextColor(dialogParams.cancelColor);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        // A single-button text hides only the divider. Confirm and cancel keep the visibility that
        // their own texts gave them, so all three buttons can appear together.
        if (!TextUtils.isEmpty(dialogParams.singleText)) {
            singleView.setText(dialogParams.singleText);
            singleView.setTypeface(Typeface.defaultFromStyle(dialogParams.singleBold ? Typeface.BOLD : Typeface.NORMAL));
            singleView.setTextColor(dialogParams.singleColor);
            divideView.setVisibility(View.GONE);
            singleView.setVisibility(View.VISIBLE);
        } else {
            divideView.setVisibility(View.VISIBLE);
            singleView.setVisibility(View.GONE);
        }
        // A null listener clears any earlier one. Nothing here dismisses the dialog after a click,
        // so a listener that should close the dialog has to do that itself.
        confirmView.setOnClickListener(dialogParams.confirmClick);
        cancelView.setOnClickListener(dialogParams.cancelClick);
        singleView.setOnClickListener(dialogParams.singleClick);
        commonDialog.setCanceledOnTouchOutside(false);
        // Replaces the key listener set in the default pass. The replacement consumes back key
        // events whose repeat count is 0 before the dialog's own back handling sees them.
        commonDialog.setOnKeyListener(new DialogParamsKeyListener(dialogParams));
        return commonDialog;
    }

    /**
     * overridePendingTransition affects only the transition about to run, so call this right after
     * startActivity or finish; a null activity is ignored.
     */
    public static void slideInTransition(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(R.anim.cj_pay_activity_add_in_animation, R.anim.cj_pay_activity_remove_out_animation);
    }

    /** The page rises from the bottom, as a modal page does. */
    public static void slideUpTransition(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(R.anim.cj_pay_fragment_up_in_animation, R.anim.cj_pay_fragment_fade_out_animation);
    }

    public static void fadeTransition(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(R.anim.cj_pay_activity_fade_in_animation, R.anim.cj_pay_activity_fade_out_animation);
    }

    // Checked/pressed/disabled colour states derived from the given base colour
    public static ColorStateList createButtonColors(int color) {
        // ColorStateList uses the first row whose spec matches, and a negative id means that state
        // must be absent. For example, an enabled, checked, pressed view skips both disabled rows
        // and matches the third row, never the later plain-checked row.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        // Only the plain disabled, pressed-unchecked and unchecked rows are fixed; the others
        // follow color.
        return new ColorStateList(states, new int[]{color + 520093696, 268435456, color + 805306368, 536870912, color + 805306368, 536870912});
    }

    /**
     * The two pressed rows are in the opposite order from createButtonColors, but they yield the
     * same value, so their order does not change the result. The plain checked row ORs a constant
     * into color instead of adding one.
     */
    public static ColorStateList createPressedColors(int color) {
        int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_pressed, -android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        // Same first-match order; only the plain disabled and plain unchecked rows are fixed, the
        // rest follow color.
        return new ColorStateList(states, new int[]{color + 1442840576, -4539718, color + 1728053248, color + 1728053248, color | -16777216, -1118482});
    }

    // Shows the dialog only while the activity is not finishing
    public static final void showIfActive(Dialog dialog, Activity activity) {
        // A null activity throws NullPointerException, while a null dialog is skipped without
        // error.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Dialog activeDialog = !activity.isFinishing() ? dialog : null;
        if (activeDialog != null) {
            activeDialog.show();
        }
    }
}
