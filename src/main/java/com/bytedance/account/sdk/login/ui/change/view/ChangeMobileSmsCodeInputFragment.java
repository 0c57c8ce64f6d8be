package com.bytedance.account.sdk.login.ui.change.view;

import com.bytedance.account.sdk.login.ui.common.SmsCodeInputFragment;

/**
 * Code page of the change-mobile flow: the code sent to the new number binds it.
 */
public class ChangeMobileSmsCodeInputFragment extends SmsCodeInputFragment {
}
