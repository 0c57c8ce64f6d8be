/*
 * Groups the bind flow's presenter and view types, which add nothing to the business contract's
 * pair.
 */
package com.bytedance.account.sdk.login.ui.bind.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

/**
 * The pages of the bind-mobile flow.
 */
public interface BaseBindContract {
    interface Presenter<V extends View> extends BaseBusinessContract.Presenter<V> {
    }

    interface View extends BaseBusinessContract.View {
    }
}
