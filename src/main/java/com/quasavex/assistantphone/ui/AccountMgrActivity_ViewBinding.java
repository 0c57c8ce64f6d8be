/*
 * Binds AccountMgrActivity's action bar field and sends clicks on both account rows to its
 * onViewClicked through debouncing listeners, which drop rapid repeated taps. unbind undoes this:
 * it clears the field and both click listeners, and a second call throws.
 */
package com.quasavex.assistantphone.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;

public class AccountMgrActivity_ViewBinding implements Unbinder {
    public AccountMgrActivity target;

    public View viewSource;

    public View viewSource2;

    @UiThread
    public AccountMgrActivity_ViewBinding(AccountMgrActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, using the given description in its message, if the view is
        // absent or of the wrong type.
        target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);

        viewSource = Utils.findRequiredView(source, com.quasavex.assistantphone.global.R.id.item_change_password, "method 'onViewClicked'");
        // Both rows share one handler, and onViewClicked uses the clicked view's id to tell them
        // apart.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewSource2 = Utils.findRequiredView(source, com.quasavex.assistantphone.global.R.id.item_delete_account, "method 'onViewClicked'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        AccountMgrActivity target = this.target;
        // target is nulled on the first unbind, so it acts as the "already unbound" flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonActionbar = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listeners.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;


    }
}
