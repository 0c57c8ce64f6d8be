/*
 * Declares the shared view and presenter contracts for register screens, plus a string key that
 * names an extra register view type.
 */
package com.bytedance.account.sdk.login.ui.register.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface BaseRegisterContract {
    String REGISTER_EXTRA_VIEW_TYPE = "register_extra_view_type";

    interface View extends BaseBusinessContract.View {
    }

    interface Presenter<V extends View> extends BaseBusinessContract.Presenter<V> {
    }
}
