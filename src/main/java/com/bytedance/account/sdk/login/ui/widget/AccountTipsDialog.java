/*
 * Shows a modal tip dialog with an optional title, a message and up to two text buttons, built
 * from a DialogParams bag that the nested Builder fills. Builder.show creates the dialog, hands it
 * the params and shows it. The layout is inflated and filled in onCreate, which runs during the
 * first show, so the params must be set before that call. After super.show, show also resizes the
 * window to a fixed share of the screen width.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.util.CommonUtils;

public class AccountTipsDialog extends Dialog {

    /**
     * Holds everything onCreate renders. It is read only in onCreate and in the button click
     * handlers, so changing it after the first show has no effect on the views already built.
     */
    private DialogParams mDialogParams;

    /**
     * Applies the SDK dialog style; Builder.show always uses this constructor, so dialogs from the
     * Builder get that style.
     */
    public AccountTipsDialog(@NonNull Context context) {
        super(context, R.style.account_x_more_login_dialog_style);
    }

    public AccountTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public AccountTipsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and set as the content at the end, after every view is filled
        // and wired.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.account_x_tips_dialog_content, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        View verticalDivider = contentView.findViewById(R.id.vertical_divider);
        View linearLayout = contentView.findViewById(R.id.click_item_layout);
        TextView tvNegative = contentView.findViewById(R.id.item_negative);
        TextView tvPositive = contentView.findViewById(R.id.item_positive);
        View horizontalDivider = contentView.findViewById(R.id.horizontal_divider);

        if (mDialogParams != null) {
            // The title view is made visible only when a non-empty title is given, so a dialog
            // without a title shows just the message.
            if (!TextUtils.isEmpty(mDialogParams.title)) {
                tvTitle.setText(mDialogParams.title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            tvMessage.setText(mDialogParams.message);

            // The button row and the divider above it appear when at least one button label is
            // non-empty; with neither label, the dialog has no clickable area.
            if (!TextUtils.isEmpty(mDialogParams.negativeText) || !TextUtils.isEmpty(mDialogParams.positiveText)) {
                verticalDivider.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);

                // The divider between the two buttons is shown only when both labels are present.
                // With a single label, only that button becomes visible.
                if (!TextUtils.isEmpty(mDialogParams.negativeText) && !TextUtils.isEmpty(mDialogParams.positiveText)) {
                    horizontalDivider.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mDialogParams.negativeText)) {
                    tvNegative.setVisibility(View.VISIBLE);
                    tvNegative.setText(mDialogParams.negativeText);
                }
                if (!TextUtils.isEmpty(mDialogParams.positiveText)) {
                    tvPositive.setVisibility(View.VISIBLE);
                    tvPositive.setText(mDialogParams.positiveText);
                }
            }

            // The title, message and negative button use the palette's main text color, and the
            // positive button uses its primary color. Without a palette, the layout's own colors
            // are kept.
            if (mDialogParams.colorPalette != null) {
                tvTitle.setTextColor(mDialogParams.colorPalette.getMainTextColor());
                tvMessage.setTextColor(mDialogParams.colorPalette.getMainTextColor());
                tvNegative.setTextColor(mDialogParams.colorPalette.getMainTextColor());
                tvPositive.setTextColor(mDialogParams.colorPalette.getPrimaryColor());
            }
        }

        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, so the listener sees
                // an already closed dialog and gets this dialog plus BUTTON_NEGATIVE, the same
                // shape as a platform alert dialog callback.
                dismiss();
                if (mDialogParams.negativeOnClickListener != null) {
                    mDialogParams.negativeOnClickListener.onClick(AccountTipsDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDialogParams.positiveOnClickListener != null) {
                    // Mirrors the negative handler: dismiss first, then report BUTTON_POSITIVE if
                    // a listener was given.
                    mDialogParams.positiveOnClickListener.onClick(AccountTipsDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        setContentView(contentView);
    }

    public void setDialogParams(DialogParams dialogParams) {
        this.mDialogParams = dialogParams;
    }


    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        if (window != null) {
            // The window width is 73 percent of the screen width, truncated. For example, 1080 px
            // gives 788 px. The height wraps the content. This runs after super.show because the
            // window layout is applied once the dialog is showing.
            int screenWidth = CommonUtils.getScreenWidth(getContext());
            window.setLayout((int) (screenWidth * 0.73), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Collects settings into one DialogParams object that is passed by reference to the dialog, so
     * each setter overwrites the earlier value and a Builder reused after show shares its params
     * with the dialog it already made.
     */
    public static class Builder {

        private final DialogParams dialogParams;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            dialogParams = new DialogParams();
        }

        public Builder setColorPalette(ColorPalette colorPalette) {
            dialogParams.colorPalette = colorPalette;
            return this;
        }

        public Builder setMessage(String message) {
            dialogParams.message = message;
            return this;
        }

        /**
         * Setting a non-empty label makes that button appear. The listener may be null, and the
         * button then only dismisses.
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener onClickListener) {
            dialogParams.negativeText = negativeText;
            dialogParams.negativeOnClickListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener onClickListener) {
            dialogParams.positiveText = positiveText;
            dialogParams.positiveOnClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(String title) {
            dialogParams.title = title;
            return this;
        }

        /**
         * Builds, configures and shows in one step, and returns the showing dialog so the caller
         * can dismiss it later.
         */
        public AccountTipsDialog show() {
            AccountTipsDialog accountTipsDialog = new AccountTipsDialog(context);
            accountTipsDialog.setDialogParams(dialogParams);
            accountTipsDialog.show();

            return accountTipsDialog;
        }
    }

    /**
     * A plain field holder with no defaults. Null or empty strings mean the title or button is
     * hidden, and a null palette keeps the layout colors.
     */
    public static class DialogParams {

        public String title;
        public String message;
        public String negativeText;
        public String positiveText;
        public DialogInterface.OnClickListener negativeOnClickListener;
        public DialogInterface.OnClickListener positiveOnClickListener;
        public ColorPalette colorPalette;
    }
}
