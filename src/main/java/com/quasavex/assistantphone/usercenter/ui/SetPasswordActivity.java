/*
 * Hosts the password-setting fragment in a container, passing the launching intent's extras to it
 * as its arguments.
 */
package com.quasavex.assistantphone.usercenter.ui;

import com.bytedance.account.sdk.login.ui.base.XAccountBaseActivity;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.picovr.toplayer.R;

public class SetPasswordActivity extends XAccountBaseActivity {

    @Override
    public void initUi() {
        setContentView(R.layout.activity_set_password);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss does not throw if the activity state is already saved, but this
        // transaction may then be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        KeyboardController.hideKeyboard(this);
        finish();
    }

}
