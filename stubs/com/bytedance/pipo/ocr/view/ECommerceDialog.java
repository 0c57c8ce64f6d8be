// Stand-in for the OCR SDK's dialog: the listener its permission dialogs answer.
package com.bytedance.pipo.ocr.view;

public class ECommerceDialog {
    public interface OnDialogClickListener {
        void onOkClick();

        void onCancelClick();
    }
}
