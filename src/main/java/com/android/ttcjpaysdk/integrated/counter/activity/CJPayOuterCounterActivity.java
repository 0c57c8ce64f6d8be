/*
 * Runs an activity that reads a token from a Uri passed in the launching intent, asks the cashier
 * gateway for the trade behind that token, and reports how the lookup ended. onCreate starts the
 * timer and sends the request. Results come back through the OrderQueryView callbacks
 * (handleQueryResult, showLoadError) or as a QueryResultEvent given to onEvent, which passes it to
 * EventRunnable on the UI thread. Each failure path ends in one shared error dialog whose button
 * runs a FinishAction or FinishCallback to close the activity. startTime, loadingView and
 * counterDialog are the state these paths share.
 */
package com.android.ttcjpaysdk.integrated.counter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.mvp.base.MvpBaseActivity;
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;

import app.pay.sdk.base.CJPayEventTracker;
import app.pay.sdk.base.CashierConfig;
import app.pay.sdk.base.event.model.CloseEvent;
import app.pay.sdk.base.event.model.QueryResultEvent;
import app.pay.dialog.DialogHelper2;
import app.pay.dialog.view.CommonDialog;
import app.pay.dialog.view.DialogParams;
import app.pay.sdk.base.event.BaseEvent;
import app.pay.sdk.base.mvp.contract.PresenterModel;
import app.network.callback3.HttpClient2;
import app.service.api.AccountService;
import app.service.api.ServiceManager2;
import app.service.api.model.ModelB;
import app.cache.degrade.DegradeChecker;
import app.ui.util.UiUtils;
import app.pay.sdk.base.util.DeviceInfo2;
import cashier.OrderQueryView;
import app.cashier.model.AgreementMapper;
import app.cashier.model.CounterDataModel;
import app.cashier.state.PayDataHolder;
import cashier.request.CashierRequest;
import cashier.trade.OrderQueryCallback;
import cashier.trade.OrderQueryTask;
import app.pay.sdk.integrated.counter.utils.CashierUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CJPayOuterCounterActivity extends MvpBaseActivity<OrderQueryTask> implements OrderQueryView {

    /**
     * Built on the first showErrorDialog call and reused afterwards, so later calls keep the first
     * call's title and button action.
     */
    public CommonDialog counterDialog;
    /**
     * Bound in bindViews, shown before the query is sent, and hidden when a result or load error
     * arrives; reading it while still null raises UninitializedPropertyAccessException.
     */
    public CJPayTextLoadingView loadingView;
    public View rootView;
    public TextView payInfoView;

    /**
     * Wall-clock milliseconds taken in onCreate; reportLoadingTime subtracts it, so a lookup that
     * ends 1,200 ms later logs loading_time 1200.
     */
    public long startTime;

    /**
     * Closes the given activity; FinishAction and the load-error dialog use it. A null activity
     * fails at requireNonNull with NullPointerException before finish is reached.
     */
    public static final void finishActivity(CJPayOuterCounterActivity activity) {
        Objects.requireNonNull(activity);
        Intrinsics.checkExpressionValueIsNotNull(CJPayEventTracker.getInstance(), "CJPayCallBackCenter.getInstance()");
        activity.finish();
    }

    @Override
    public void bindViews() {
        // Each lookup is checked for null at once, so a layout missing one of these ids fails here
        // rather than at first use.
        View findViewById = findViewById(com.bytedance.ies.xbridge.pay.R.id.root_layout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<ViewGroup>(R.id.root_layout)");
        this.rootView = findViewById;
        View view = this.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        view.setBackgroundColor(getResources().getColor(com.bytedance.ies.xbridge.pay.R.color.cj_pay_color_black_34));
        View view2 = this.rootView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        UiUtils.setStatusBarDarkMode(this, view2, true);
        View findViewById2 = findViewById(com.bytedance.ies.xbridge.pay.R.id.cj_pay_activity_loading_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.cj_pay_activity_loading_view)");
        this.loadingView = (CJPayTextLoadingView) findViewById2;
        View findViewById3 = findViewById(com.bytedance.ies.xbridge.pay.R.id.tv_outer_pay_info);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tv_outer_pay_info)");
        this.payInfoView = (TextView) findViewById3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            Uri uri;
            super.onCreate(savedInstanceState);

            CounterDataModel counterDataModel = PayDataHolder.config;
            UiUtils.setTransparentStatusBar(this);


            startTime = System.currentTimeMillis();


            Intent intent = getIntent();
            // When the intent or its Uri extra is missing, no request is sent and this method
            // shows neither the loading view nor a dialog.
            if (!(intent == null || (uri = (Uri) intent.getParcelableExtra("tt_cj_pay_data_from_dy")) == null)) {
                // getQueryParameterNames yields each name once and getQueryParameter returns the
                // first value, so for a query like token=a&token=b the map holds token=a.
                Map linkedHashMap = new LinkedHashMap();
                for (String key : uri.getQueryParameterNames()) {
                    Intrinsics.checkExpressionValueIsNotNull(key, "key");
                    linkedHashMap.put(key, uri.getQueryParameter(key));
                }

                String token = (String) linkedHashMap.get("token");
                CJPayTextLoadingView cJPayTextLoadingView = this.loadingView;
                if (cJPayTextLoadingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
                // EventRunnable and showLoadError hide this again once an outcome is known.
                cJPayTextLoadingView.show();
                // The request goes out only when both the presenter and its request model exist.
                OrderQueryTask orderQueryTask = (OrderQueryTask) this.presenter;
                if (orderQueryTask != null) {
                    CashierRequest counterPresenter = orderQueryTask.model;
                    if (counterPresenter != null) {
                        OrderQueryCallback orderQueryCallback = new OrderQueryCallback(orderQueryTask);
                        Intrinsics.checkParameterIsNotNull(orderQueryCallback, "callback");
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("method", "query_sdk_param");
                        // A missing token is sent as an empty string rather than being left out.
                        jSONObject.put("token", token == null ? "" : token);
                        // Posts the query_sdk_param body to the gateway-u path under the
                        // query_trade_by_token method; OrderQueryCallback wraps the task that
                        // receives the reply.
                        counterPresenter.addRequest(HttpClient2.post(CashierUtils.buildUrl(false, "/gateway-u"), CashierUtils.buildParams("tp.cashdesk.query_trade_by_token", jSONObject.toString(), null), CashierUtils.buildHeaders(), orderQueryCallback));
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException from building the request body is rethrown unchecked through
            // sneakyThrow, because onCreate cannot declare it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getLayoutId() {
        return com.bytedance.ies.xbridge.pay.R.layout.cj_pay_activity_outer_counter;
    }

    @Override
    public PresenterModel createPresenter() {
        return new CashierRequest();
    }

    @Override
    public void onDataReady() {
    }


    @Override
    public Class<? extends BaseEvent>[] getEventClasses() {
        // Only these two event types reach onEvent, so a new type handled there must also be added
        // here.
        return new Class[]{CloseEvent.class, QueryResultEvent.class};
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        Intrinsics.checkParameterIsNotNull(baseEvent, "event");


        // A CloseEvent finishes at once. A QueryResultEvent is run on the UI thread because
        // handling it hides the loading view and may show a dialog.
        if (baseEvent instanceof CloseEvent) {
            Intrinsics.checkExpressionValueIsNotNull(CJPayEventTracker.getInstance(), "CJPayCallBackCenter.getInstance()");
            finish();
        } else if (baseEvent instanceof QueryResultEvent) {
            CounterDataModel counterDataModel = PayDataHolder.config;
            runOnUiThread(new EventRunnable(this, baseEvent));
        }
    }

    /**
     * Callers pass "1" for success and "0" for failure. A failing put is ignored, so the event is
     * still sent with whatever fields were set.
     */
    public final void reportResult(String result, String errorCode, String errorMessage) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", result);
            jSONObject.put("error_code", errorCode);
            jSONObject.put("error_message", errorMessage);
        } catch (Exception unused) {
        }
        CashierUtils.reportEvent("wallet_cashier_douyincashier_result", jSONObject);
    }

    public final void reportLoadingTime() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Elapsed milliseconds since onCreate; the result field in this payload is always "0",
            // whatever the outcome.
            jSONObject.put("loading_time", System.currentTimeMillis() - this.startTime);
            jSONObject.put("result", "0");
        } catch (Exception unused) {
        }
        CashierUtils.reportEvent("wallet_cashier_opendouyin_loading", jSONObject);
    }

    @Override
    public void handleQueryResult(AgreementMapper agreementMapper) throws JSONException {
        if (agreementMapper != null) {
            FinishAction finishAction;
            if (Intrinsics.areEqual("", "CD0000")) {
                if (!TextUtils.isEmpty("")) {
                    CounterDataModel counterDataModel = PayDataHolder.config;
                    if (DegradeChecker.resolveDegrade(null, null, "is_pay_use_h5").isNeedDegrade) {
                        Map<String, String> map = agreementMapper.toMap();
                        int status = CashierConfig.status;
                        if (map != null) {
                            new JSONObject(map);
                            AccountService accountService = (AccountService) ServiceManager2.getInstance().getService(AccountService.class);
                            if (accountService != null) {
                                ModelB webPageParams = new ModelB();
                                webPageParams.context = this;
                                DeviceInfo2.getServerDomain();
                                webPageParams.url = "https://cashier.example/cashdesk_offline";
                                webPageParams.style = "0";
                                webPageParams.extraInfo = CashierConfig.Companion.getExtraJson(null);
                                accountService.unbindSession(webPageParams);
                            }
                        }
                    } else {
                        Intent intent = new Intent(this, CJPayCounterActivity.class);
                        intent.putExtra("param_checkout_counter_enter_from_dy_outer", true);
                        startActivity(intent);
                    }
                    return;
                }
                finishAction = new FinishAction(0, this);
            } else {
                finishAction = new FinishAction(1, this);
            }
            showErrorDialog("", "", finishAction);
            return;
        }
        // A null mapper is treated as having no usable reply. It gets the same -9999 network error
        // dialog as showLoadError, and confirming closes the activity.
        String string = getString(com.bytedance.ies.xbridge.pay.R.string.cj_pay_network_error);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.cj_pay_network_error)");
        showErrorDialog("-9999", string, new FinishAction(2, this));
    }

    @Override
    public void showLoadError(String message) {
        // loadingView must already be bound; if it is not, this throws instead of showing the
        // dialog.
        CJPayTextLoadingView cJPayTextLoadingView = this.loadingView;
        if (cJPayTextLoadingView != null) {
            cJPayTextLoadingView.hide();
            String string = getString(com.bytedance.ies.xbridge.pay.R.string.cj_pay_network_error);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.cj_pay_network_error)");
            showErrorDialog("-9999", string, () -> {
                finishActivity(this);
                return Unit.INSTANCE;
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        throw null;
    }

    /**
     * Every call logs the loading time and a "0" result first, even when the dialog already
     * exists. The dialog is built only once. On a second call, for example a load error after a
     * failed query event, the first call's title and onConfirm stay in place, and only
     * showIfActive runs again.
     */
    public final void showErrorDialog(String errorCode, String errorMessage, Function0<Unit> onConfirm) {
        reportLoadingTime();
        reportResult("0", errorCode, errorMessage);
        if (this.counterDialog == null) {
            DialogParams createDialogParams = DialogHelper2.createDialogParams(this);
            // An empty message falls back to the network error string, so the title is never
            // blank.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(com.bytedance.ies.xbridge.pay.R.string.cj_pay_network_error);
            }
            createDialogParams.title = errorMessage;
            createDialogParams.subtitle = "";
            createDialogParams.cancelText = "";
            createDialogParams.confirmText = "";
            createDialogParams.singleText = getString(com.bytedance.ies.xbridge.pay.R.string.cj_pay_i_know);
            createDialogParams.cancelClick = null;
            createDialogParams.confirmClick = null;
            // The dialog is dismissed before onConfirm runs. Each caller's onConfirm shown here
            // finishes the activity.
            createDialogParams.singleClick = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Dialog dialog = CJPayOuterCounterActivity.this.counterDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    onConfirm.invoke();
                }
            };
            createDialogParams.width = 0;
            createDialogParams.cancelColor = getResources().getColor(com.bytedance.ies.xbridge.pay.R.color.cj_pay_color_gray_202);
            createDialogParams.cancelBold = false;
            createDialogParams.confirmColor = getResources().getColor(com.bytedance.ies.xbridge.pay.R.color.cj_pay_color_new_blue);
            createDialogParams.confirmBold = false;
            createDialogParams.singleColor = getResources().getColor(com.bytedance.ies.xbridge.pay.R.color.cj_pay_color_new_blue);
            createDialogParams.singleBold = false;
            createDialogParams.styleRes = com.bytedance.ies.xbridge.pay.R.style.CJ_Pay_Dialog_Without_Layer;
            this.counterDialog = DialogHelper2.buildDialog(createDialogParams);
        }
        CommonDialog commonDialog = this.counterDialog;
        if (commonDialog != null) {
            DialogHelper2.showIfActive(commonDialog, this);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through unchecked. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e) to end control
        // flow.
        throw (T) throwable;
    }
}
