/*
 * A dialog that lets the user change the password through mobile or email, or cancel. The listener
 * comes from the first constructor or from setSelectListener, and the palette comes from
 * setUiConfigEntity. The palette takes effect only if it is set before onCreate inflates the view.
 * Any click on the three options dismisses the dialog and then reports the choice, and show sizes
 * the window relative to the screen width.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;

public class ChangePasswordWaySelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the listener constructor and setSelectListener assign this; with the other constructors
     * it stays null until set.
     */
    private OnSelectListener mSelectListener;

    private UiConfigEntity mUiConfigEntity;

    public ChangePasswordWaySelectDialog(@NonNull Context context, OnSelectListener listener) {
        super(context, R.style.account_x_more_login_dialog_style);
        mSelectListener = listener;
    }

    /**
     * Neither this constructor nor the next one sets a listener, so clicks only dismiss the dialog
     * until setSelectListener is called.
     */
    public ChangePasswordWaySelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChangePasswordWaySelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setUiConfigEntity(UiConfigEntity uiConfigEntity) {
        mUiConfigEntity = uiConfigEntity;
    }

    @Override
    public void onClick(View v) {
        debouncingOnClickListener.onClick(v);
    }

    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {

        @Override
        public void doClick(View v) {
            // The dialog is dismissed before the null check, so every option closes it even when
            // no listener is set.
            dismiss();

            if (mSelectListener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.tv_mobile) {
                mSelectListener.onSelectMobile();
            } else if (id == R.id.tv_email) {
                mSelectListener.onSelectEmail();
            } else if (id == R.id.tv_cancel) {
                mSelectListener.onCancel();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and passed to setContentView only after the
        // listeners and colors are applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.account_x_dialog_change_password_way, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);

        View divider = view.findViewById(R.id.divider);
        View divider2 = view.findViewById(R.id.divider2);
        View divider3 = view.findViewById(R.id.divider3);

        TextView tvMobile = view.findViewById(R.id.tv_mobile);
        TextView tvEmail = view.findViewById(R.id.tv_email);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvMobile.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        //set color palette
        if (mUiConfigEntity != null) {
            CommonConfig commonConfig = mUiConfigEntity.getCommonConfig();
            if (commonConfig != null) {
                ColorPalette colorPalette = commonConfig.getColorPalette();
                if (colorPalette != null) {
                    tvTitle.setTextColor(colorPalette.getMainTextColor());
                    tvMessage.setTextColor(colorPalette.getMainTextColor());
                    tvMobile.setTextColor(colorPalette.getPrimaryColor());
                    tvEmail.setTextColor(colorPalette.getPrimaryColor());
                    tvCancel.setTextColor(colorPalette.getMainTextColor());
                    divider.setBackgroundColor(colorPalette.getBorderColor());
                    divider2.setBackgroundColor(colorPalette.getBorderColor());
                    divider3.setBackgroundColor(colorPalette.getBorderColor());
                }
            }
        }

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The layout is set after super.show, so this width applies to the shown window.
            // Example: on a 1080 px wide screen, 1080 × 0.73 = 788.4, which truncates to 788 px;
            // the height wraps the content.
            int w = (int) (CommonUtils.getScreenWidth(getContext()) * 0.73);
            window.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Exactly one of these callbacks is called per handled click, always after the dialog has been
     * dismissed.
     */
    public interface OnSelectListener {
        void onSelectMobile();

        void onSelectEmail();

        void onCancel();
    }

}
