/*
 * A dialog that applies the shared DialogHelper window animation to its window each time it
 * starts.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.quasavex.design.view.dialogs.DialogHelper;

public class PicoAlertEditTextTitleDialog extends AppCompatDialog {
    @Override
    public void setTitle(int titleId) {
        throw null;
    }

    @Override
    public void setTitle(CharSequence title) {
        throw null;
    }


    @Override
    public void onStart() {
        super.onStart();
        DialogHelper.INSTANCE.applyWindowAnim(this.getWindow());
    }

    /**
     * Protected, so it is built by subclasses or within this package, using no explicit theme.
     */
    protected PicoAlertEditTextTitleDialog(Context context) {
        super(context);
    }
}
