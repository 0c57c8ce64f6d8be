/*
 * Binds NicknameEditActivity's action bar, nickname field and tips list from the content view.
 * Binding fails if any of them is missing or of another type. unbind clears all three fields and
 * may run only once. No click listeners are set here; the activity attaches its own in initViews.
 */
package com.quasavex.assistantphone.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistant.ui.widget.TipsListView;

public class NicknameEditActivity_ViewBinding implements Unbinder {
    public NicknameEditActivity target;

    @UiThread
    public NicknameEditActivity_ViewBinding(NicknameEditActivity target, View source) {
        this.target = target;

        // Each lookup throws with its field description if the view is absent or not of the given
        // class.
        target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);
        target.mEtcEditNickname = Utils.findRequiredViewAsType(source, com.quasavex.assistantphone.global.R.id.edit_nickname, "field 'mEtcEditNickname'", EditTextClear.class);

        target.mTipsHint1 = Utils.findRequiredViewAsType(source, com.quasavex.assistantphone.global.R.id.nickname_tips_hint_1, "field 'mTipsHint1'", TipsListView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        NicknameEditActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views that belong to the unbound
        // layout.
        target.mCommonActionbar = null;
        target.mEtcEditNickname = null;

        target.mTipsHint1 = null;


    }
}
