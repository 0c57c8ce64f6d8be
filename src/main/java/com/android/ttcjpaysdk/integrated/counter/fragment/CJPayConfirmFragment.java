package com.android.ttcjpaysdk.integrated.counter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.bytedance.ies.xbridge.pay.R;

import java.util.ArrayList;

import app.cashier.model.PayTypeModel;
import app.cashier.result.BasePaymentView;
import app.cashier.result.ConfirmPaymentView;
import app.cashier.state.PayDataHolder;
import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import app.pay.sdk.base.mvp.contract.MvpView;
import app.pay.sdk.base.mvp.contract.PresenterModel;
import cashier.confirm.ConfirmAdapterListener;
import cashier.confirm.ConfirmDelegate;

/**
 * The counter's confirm page: the trade's amount, the pay methods it offers and the confirm
 * button. It asks no server, so it has no presenter.
 */
public final class CJPayConfirmFragment extends CommonFragment<MvpPresenter2<PresenterModel, MvpView>> {
    public ActionListener actionListener;
    public Callback listener;
    public BasePaymentView wrapper;
    /** The row of the chosen method in the list. */
    public int selectedIndex;

    public static BasePaymentView getPaymentView(CJPayConfirmFragment fragment) {
        return fragment.wrapper;
    }

    public static int getSelectedIndex(CJPayConfirmFragment fragment) {
        return fragment.selectedIndex;
    }

    /** The pay did not go through: the page is back to its default state. */
    public static void onPayFailed(CJPayConfirmFragment fragment) {
        fragment.wrapper.showDefaultState();
    }

    public static void refreshPage(CJPayConfirmFragment fragment) {
        fragment.wrapper.refresh(null);
    }

    /** The pay types the trade offers, one method each. */
    public static ArrayList<PayTypeModel> payMethods() {
        ArrayList<PayTypeModel> methods = new ArrayList<>();
        for (String type : PayDataHolder.getConfig().payInfo.payTypes) {
            PayTypeModel method = new PayTypeModel();
            method.payType = type;
            method.payTypeName = type;
            methods.add(method);
        }
        return methods;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_integrated_confirm_layout;
    }

    @Override
    public void bindViews(View contentView) {
        this.wrapper = new ConfirmPaymentView(contentView, 0);
    }

    @Override
    public void initData() {
        CJPayConfirmAdapter adapter = new CJPayConfirmAdapter(getContext(), CJPayConfirmAdapter.ITEM_STYLE_CJ, 0);
        adapter.setItemCallback(new ConfirmAdapterListener(this));
        wrapper.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        wrapper.getRecyclerView().setAdapter(adapter);
        adapter.setData(payMethods());
        wrapper.callback = new ConfirmDelegate(this);
        wrapper.bindData(PayDataHolder.getConfig().confirmResponse);
    }

    @Override
    public void initViews(View contentView, Bundle bundle) {
    }

    @Override
    public void initActions(View contentView) {
        wrapper.initListeners();
    }

    @Override
    public PresenterModel createModel() {
        return null;
    }

    /** The page takes the method chosen in the counter's state. */
    public void updatePayMethod() {
        if (wrapper == null) {
            return;
        }
        wrapper.confirmInfo = config != null ? config.confirmInfo : null;
        wrapper.setCurrentItem(wrapper.confirmInfo);
    }

    /** The button can confirm once a method is chosen. */
    public void updateConfirmButton() {
        if (wrapper == null) {
            return;
        }
        wrapper.updateButtonText(false);
        wrapper.setConfirmEnabled(wrapper.confirmInfo != null);
    }

    public interface ActionListener {
        boolean showActivityInfo(String activityInfo, View.OnClickListener listener);

        void onPayTypeConfirmed();

        void onConfirmDismiss();
    }

    public interface Callback {
        void onCancel();
    }
}
