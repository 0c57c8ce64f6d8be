/*
 * Abstract presenter base for register views that adds no behaviour of its own and only forwards
 * the context to the business presenter base.
 */
package com.bytedance.account.sdk.login.ui.register.presenter;

import android.content.Context;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.register.contract.BaseRegisterContract;

public abstract class BaseRegisterPresenter<V extends BaseRegisterContract.View> extends BaseBusinessPresenter<V>
        implements BaseRegisterContract.Presenter<V> {
    public BaseRegisterPresenter(Context context) {
        super(context);
    }
}
