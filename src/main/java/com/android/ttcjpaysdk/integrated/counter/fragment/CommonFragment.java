/*
 * Base fragment for the counter pages that clears a view cache after the base fragment destroys
 * its view.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment;

import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment;

import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import app.pay.sdk.base.mvp.contract.MvpView;
import app.pay.sdk.base.mvp.contract.PresenterModel;
import app.cashier.state.PayDataHolder;

public abstract class CommonFragment<P extends MvpPresenter2<? extends PresenterModel, ? extends MvpView>> extends MvpBaseFragment<P> {

    public PayDataHolder config;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after super. The default implementation does nothing, so subclasses override
        // it.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        
    }
}
