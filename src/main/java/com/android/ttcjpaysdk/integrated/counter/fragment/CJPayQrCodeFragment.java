/*
 * Shows a QR-code payment page and polls the server while it is visible. bindViews builds the
 * QrCodePayPage wrapper, initData binds the shared payment data to it and attaches a PollTask
 * whose every tick asks the presenter's TradeModel to create an order, and onResume starts that
 * task once. Results come back through the CashierCallback methods: errors and most query results
 * resume polling, while one branch cancels it and records pay status 2 for getPageId. A Logger2
 * event or destroying the view cancels polling.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.ies.xbridge.pay.R;

import app.pay.sdk.base.CJPayEventTracker;
import app.pay.sdk.base.core.events.Logger2;
import app.pay.sdk.base.event.BaseEvent;
import app.pay.sdk.base.mvp.contract.PresenterModel;
import app.pay.sdk.integrated.counter.CashierCallback;
import app.cashier.model.CounterDataModel;
import app.cashier.model.ResultEnvelopeModel;
import cashier.trade.CreateOrderCallback;
import cashier.trade.CreateOrderTask;
import app.cashier.state.PayDataHolder;
import app.pay.sdk.integrated.counter.trade.TradeModel;
import app.pay.sdk.integrated.counter.utils.CashierUtils;
import app.ui.view.PollTask;
import app.cashier.result.QrCodeBasePage;
import app.cashier.result.QrCodePayPage;
import lib.ui.loading.state.LoadingStateManager;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * The CreateOrderTask type argument fixes what getPresenter() returns, which onPoll uses to reach
 * the presenter's model.
 */
public final class CJPayQrCodeFragment extends CommonFragment<CreateOrderTask> implements CashierCallback {
    public static final int defaultIndex = 0;

    public ActionListener actionListener;

    public QrCodeBasePage wrapper;
 
    /**
     * Reported by getPageId; it stays -1 until the cancelling branch of onQueryResult sets it to
     * 2.
     */
    public int payStatus = -1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_integrated_qrcode_layout;
    }

    @Override
    public void initViews(View contentView, Bundle bundle) {
    }

    @Override
    public void bindViews(View contentView) {
        CounterDataModel counterData = PayDataHolder.config;
        // Every later method reads wrapper without a null check, so this must have run before
        // initData, initActions, onResume and toggleScan.
        this.wrapper = new QrCodePayPage(contentView, R.layout.cj_pay_view_integrated_qrcode_normal);
    }

    @Override
    public void initData() {
        QrCodeBasePage qrCodeBasePage = this.wrapper;
        qrCodeBasePage.bindData(PayDataHolder.wrapperModel);
        QrCodeBasePage qrCodeBasePage2 = this.wrapper;
        // The task is created and given its callback here, but no polling starts until onResume
        // calls resume().
        PollTask pollTask = new PollTask(2000, -1);
        qrCodeBasePage2.pollTask = pollTask;
        if (pollTask != null) {
            pollTask.callback = new PollTask.PollCallback() {
                @Override
                public void onPoll(Map<String, String> map) {
                    // A tick does nothing when there is no presenter or its model is not set.
                    CreateOrderTask mvpPresenter = CJPayQrCodeFragment.this.getPresenter();
                    if (mvpPresenter != null) {
                        TradeModel tradeModel = (TradeModel) mvpPresenter.model;
                        if (tradeModel != null) {
                            // The poll's map argument is not forwarded; null is passed, and the
                            // callback is built around the same presenter.
                            tradeModel.createOrder(null, new CreateOrderCallback(mvpPresenter));
                        }
                    }
                }
            };
        }
        CashierUtils.reportEvent("wallet_cashier_scancode_imp", new JSONObject());
    }

    @Override
    public void initActions(View contentView) {
        QrCodeBasePage qrCodeBasePage = this.wrapper;
        qrCodeBasePage.initActions();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override // app.pay.sdk.integrated.counter.CashierCallback
    public void onQueryResult(ResultEnvelopeModel resultEnvelopeModel) {
        // A null result, like onError, resumes polling.
        if (resultEnvelopeModel != null) {
            if (Intrinsics.areEqual("GW400008", "")) {
                toggleScan(false);
                this.payStatus = 2;
                CJPayEventTracker.getInstance().setResultCode(108);
                LoadingStateManager.hideLoading();
            } else {
                // Any exception thrown before toggleScan(true) is only printed, which leaves
                // polling in whatever state it already had.
                try {
                    if (Intrinsics.areEqual("CA0000", "") && resultEnvelopeModel.resultBody.trade_info != null && !TextUtils.isEmpty("")) {
                        Objects.requireNonNull(resultEnvelopeModel.resultBody.trade_info);
                    }
                    toggleScan(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            toggleScan(true);
        }
    }

    /**
     * A value of true resumes the wrapper's poll task and false cancels it. With no poll task both
     * do nothing, so early or repeated calls have no effect.
     */
    public final void toggleScan(boolean toggle) {
        if (toggle) {
            QrCodeBasePage qrCodeBasePage = this.wrapper;
            PollTask pollTask = qrCodeBasePage.pollTask;
            if (pollTask != null) {
                pollTask.resume();
                return;
            }
            return;
        }
        QrCodeBasePage qrCodeBasePage2 = this.wrapper;
        PollTask pollTask2 = qrCodeBasePage2.pollTask;
        if (pollTask2 != null) {
            pollTask2.cancel();
        }
    }

    @Override // app.pay.sdk.integrated.counter.CashierCallback
    public void onError(String message) {
        // Any error resumes polling, so a failed request does not stop scanning.
        toggleScan(true);
    }

    @Override // app.pay.sdk.integrated.counter.CashierCallback
    public int getPageId() {
        return this.payStatus;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Polling is cancelled after the superclass has torn down the view, so no later tick calls
        // into the presenter.
        toggleScan(false);
    }

    @Override
    public PresenterModel createModel() {
        // onPoll casts the presenter's model to TradeModel, so this must keep returning a
        // TradeModel.
        return new TradeModel();
    }

    @Override
    public Class<? extends BaseEvent>[] getEventClasses() {
        // The loop runs once, so the array holds only Logger2.
        int next = 1;
        Class[] clsArr = new Class[1];
        for (int index = 0; index < 1; index = next) {
            clsArr[index] = Logger2.class;
            next = index + 1;
        }
        return clsArr;
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        // This only cancels. Polling then stays stopped until onQueryResult, onError or
        // toggleScan(true) resumes it, because onResume does not restart it once hasLoaded is set.
        if (baseEvent instanceof Logger2) {
            QrCodeBasePage qrCodeBasePage = this.wrapper;
            PollTask pollTask = qrCodeBasePage.pollTask;
            if (pollTask != null) {
                pollTask.cancel();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasLoaded is set before the first start. Later resumes skip start, so only toggleScan
        // restarts polling after it stops.
        QrCodeBasePage qrCodeBasePage = this.wrapper;
        PollTask pollTask = qrCodeBasePage.pollTask;
        if (pollTask != null) {
            QrCodeBasePage qrCodeBasePage2 = this.wrapper;
            boolean hasLoaded = qrCodeBasePage2.hasLoaded;
            // polling is started only once
            if (hasLoaded) {
                pollTask = null;
            }
            if (pollTask != null) {
                QrCodeBasePage qrCodeBasePage3 = this.wrapper;
                qrCodeBasePage3.hasLoaded = true;
                pollTask.resume();
            }
        }
    }

    public interface ActionListener {
    }
}
