/*
 * A dialog built on BaseDialog that inflates the custom dialog layout, binds it and fills its two
 * containers. Once the binding exists, the top container is passed to buildCustomView. The bottom
 * container takes its orientation from getButtonDirection and is then filled by buildButtons. The
 * window uses the default dialog animation style.
 */
package com.bytedance.picovr.design.view.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.picovr.design.R;
import com.bytedance.quasavex.design.databinding.DialogFragmentDesignCustomDialogBinding;
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog;

/**
 * 自定义的 Dialog
 *
 * 通过 buildCustomView 和 buildButtons 向对应容器中填充 view
 */
public final class CustomViewDialog extends BaseDialog<DialogFragmentDesignCustomDialogBinding> {

    private final int windowAnimRes = R.style.PICO_Animation_Dialog_Default;

    public CustomViewDialog() {
        super(R.layout.dialog_fragment_design_custom_dialog);
    }

    @NonNull
    @Override
    public DialogFragmentDesignCustomDialogBinding createViewBinding(@NonNull View v) {
        return DialogFragmentDesignCustomDialogBinding.bind(v);
    }

    @Override
    public void onViewBindingCreated(@NonNull DialogFragmentDesignCustomDialogBinding viewBinding) {
        // 构建自定义顶部的 View
        LinearLayout dialogTopPart = viewBinding.dialogTopPart;
        buildCustomView(dialogTopPart);

        // 底部按钮的布局方向
        viewBinding.dialogBottomPart.setOrientation(
                getButtonDirection() == 1 ? LinearLayout.VERTICAL
                        : LinearLayout.HORIZONTAL);

        // 构建底部 Button
        LinearLayout dialogBottomPart = viewBinding.dialogBottomPart;
        buildButtons(dialogBottomPart);
    }

    @Override
    public int getWindowAnimRes() {
        return windowAnimRes;
    }

}
