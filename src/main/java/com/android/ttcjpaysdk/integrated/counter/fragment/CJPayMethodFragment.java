/*
 * Shows the trade's pay types in a vertical list inside a MoreCardPage, with the rows built by
 * CJPayConfirmFragment.payMethods from PayDataHolder's config. A tap or a select on a row both go
 * through choose, which writes the state and then tells the listener. initData and initActions
 * both use wrapper, which bindViews sets, so bindViews must have run before them.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayMethodAdapter;
import com.bytedance.ies.xbridge.pay.R;

import app.cashier.model.PayTypeModel;
import app.cashier.result.MoreCardPage;
import app.cashier.state.PayDataHolder;
import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import app.pay.sdk.base.mvp.contract.MvpView;
import app.pay.sdk.base.mvp.contract.PresenterModel;

/**
 * The counter's list of pay methods, opened over the confirm page. Choosing one puts it in the
 * counter's state and tells the action listener.
 */
public final class CJPayMethodFragment extends CommonFragment<MvpPresenter2<PresenterModel, MvpView>> {
    public ActionListener actionListener;
    public MoreCardPage wrapper;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_integrated_method_layout;
    }

    @Override
    public void bindViews(View contentView) {
        this.wrapper = new MoreCardPage(contentView, R.layout.cj_pay_view_integrated_more_card);
    }

    @Override
    public void initData() {
        CJPayMethodAdapter adapter = new CJPayMethodAdapter(getContext(), 0);
        // A click and a select lead to the same choice; the more-methods callback is empty here,
        // so that row does nothing on this page.
        adapter.listener = new CJPayMethodAdapter.OnMethodActionListener() {
            @Override
            public void onMethodClick(PayTypeModel payTypeModel) {
                choose(payTypeModel);
            }

            @Override
            public void onMethodSelect(PayTypeModel payTypeModel) {
                choose(payTypeModel);
            }

            @Override
            public void onMoreMethodClick(PayTypeModel payTypeModel) {
            }
        };
        wrapper.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        wrapper.getRecyclerView().setAdapter(adapter);
        // Each call builds a fresh list with one row per pay type in the config, the same list the
        // confirm page shows.
        adapter.setData(CJPayConfirmFragment.payMethods());
        wrapper.bindCardList(PayDataHolder.getConfig().confirmResponse);
    }

    /**
     * The state is written before the listener is called, so onMethodSelected already sees the new
     * confirmInfo. With no config the choice is only reported; with no listener it is only stored.
     */
    void choose(PayTypeModel method) {
        if (config != null) {
            config.confirmInfo = method;
        }
        if (actionListener != null) {
            actionListener.onMethodSelected();
        }
    }

    @Override
    public void initViews(View contentView, Bundle bundle) {
    }

    @Override
    public void initActions(View contentView) {
        wrapper.bindBackButton();
    }

    @Override
    public PresenterModel createModel() {
        return null;
    }

    public interface ActionListener {
        void onMethodSelected();

        boolean showActivityInfo(String activityInfo, View.OnClickListener listener);
    }
}
