package com.bytedance.account.sdk.login.ui.change.view;

import com.bytedance.account.sdk.login.ui.bind.view.MobileSmsBindFragment;

/**
 * First page of the change-mobile flow: the new number, to which a code is sent as when binding one.
 */
public class ChangeMobileFragment extends MobileSmsBindFragment {
}
