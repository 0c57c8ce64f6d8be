/*
 * Drives the pay screens under Robolectric against a cashier gateway host that records each call
 * it gets. useTheGateway() notes how many calls came before the test, and nextCall() reads the
 * ones after that mark in order. The outer counter starts with a token query and ends in an error
 * dialog that finishes it. The QR counter polls until its pay time runs out. Pay requests without
 * a sign are answered with 112, while signed ones open the counter.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.cashier.checkout.CashierManager;
import app.cashier.model.PayTypeModel;
import app.cashier.state.PayDataHolder;
import app.common.AppConfig;
import app.hybrid.bridge.BridgeCallbackWrapper;
import app.pay.dialog.view.CommonDialog;
import app.pay.sdk.base.util.DeviceInfo2;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayOuterCounterActivity;
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayQrCodeFragment;
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeViewHolder;
import com.bytedance.ies.xbridge.pay.R;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.CashierApi;
import standin.StandIns;

/**
 * The outer cashier counter queries a trade by the token of its launch link against the
 * cashier gateway's stand-in, which never reports a trade paid, then ends in a dialog that closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierTest {
    /**
     * The gateway's recorded calls are shared across tests, so seen marks where this test's calls
     * begin.
     */
    private CashierApi cashier;
    private int seen;
    /**
     * Kept so closeCounter() can tear down the activity a test opened.
     */
    private ActivityController<CJPayOuterCounterActivity> controller;

    @Before
    public void useTheGateway() {
        cashier = StandIns.host("cashier").api(CashierApi.class);
        seen = cashier.calls.size();
    }

    @After
    public void closeCounter() {
        // Puts back the gateway address from the system property, since one test points it at an
        // unreachable port.
        DeviceInfo2.serverDomain = System.getProperty("cashier.host");
        if (controller != null) {
            // Pausing, stopping and destroying the counter ends its work, so nothing carries into
            // the next test.
            controller.pause().stop().destroy();
        }
    }

    private CJPayOuterCounterActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJPayOuterCounterActivity.class);
        // The launch link carries the token, and the query must send it to the gateway.
        intent.putExtra("tt_cj_pay_data_from_dy", Uri.parse("pay://outer?token=tk-42"));
        controller = Robolectric.buildActivity(CJPayOuterCounterActivity.class, intent);
        return controller.setup().get();
    }

    /** The next call the gateway got, waiting up to five seconds; null when none came. */
    private Map<String, String> nextCall() throws InterruptedException {
        // Waits up to 100 rounds of 50 ms, about 5 seconds, for a call past the mark.
        for (int i = 0; i < 100 && cashier.calls.size() <= seen; i++) {
            Thread.sleep(50);
        }
        // Advances the mark, so the next call to this method returns the following gateway call.
        return cashier.calls.size() > seen ? cashier.calls.get(seen++) : null;
    }

    private CommonDialog awaitDialog() throws InterruptedException {
        // Each round idles the main looper, because the dialog is shown from work posted there
        // after the network reply.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof CommonDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void queryByTokenEndsInDialogThatClosesTheCounter() throws Exception {
        CJPayOuterCounterActivity activity = open();
        // The loading view shows while the query is under way.
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());

        Map<String, String> query = nextCall();
        assertNotNull("the query reached the cashier gateway", query);
        assertEquals("tp.cashdesk.query_trade_by_token", query.get("method"));
        // The token is sent inside biz_content, which is a JSON string.
        assertTrue(query.get("biz_content"), query.get("biz_content").contains("\"token\":\"tk-42\""));

        CommonDialog dialog = awaitDialog();
        assertNotNull(dialog);
        TextView title = dialog.contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
        // The gateway never reports the trade paid, and the counter ends in the network-error
        // dialog.
        assertEquals(activity.getString(R.string.cj_pay_network_error), title.getText().toString());
        TextView single = dialog.contentView.findViewById(R.id.cj_pay_common_dialog_single_btn_view);
        // The dialog's single button finishes the counter.
        single.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableGatewayHidesLoadingAndShowsNetworkError() throws Exception {
        // Port 1 on the loopback address is used for a gateway that cannot be reached.
        DeviceInfo2.serverDomain = "http://127.0.0.1:1";
        CJPayOuterCounterActivity activity = open();
        CommonDialog dialog = awaitDialog();
        assertNotNull(dialog);
        // A failed request hides the loading view before the dialog is shown.
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        TextView title = dialog.contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
        assertEquals(activity.getString(R.string.cj_pay_network_error), title.getText().toString());
    }
    private static PayTypeModel method(String payType, String payTypeCode) {
        PayTypeModel model = new PayTypeModel();
        model.payType = payType;
        model.payTypeCode = payTypeCode;
        return model;
    }

    @Test
    public void confirmListDropsMoreEntryAndOnlySignedRowsReportTaps() {
        Context context = RuntimeEnvironment.getApplication();
        CJPayConfirmAdapter adapter = new CJPayConfirmAdapter(context, CJPayConfirmAdapter.ITEM_STYLE_CJ, 0);
        List<PayTypeModel> tapped = new ArrayList<>();
        adapter.setCallback(new CJPayConfirmAdapter.ItemActionListener() {
            @Override public void onItemClick(PayTypeModel model) { tapped.add(model); }
            @Override public void onItemLongClick(PayTypeModel model) { }
            @Override public void onMoreClick() { }
        });
        PayTypeModel signed = method("balance", "1");
        PayTypeModel unsigned = method("balance", "0");
        // Three entries go in, one of them the "more" entry, and the adapter keeps only the two
        // pay methods.
        adapter.setData(new ArrayList<>(Arrays.asList(signed, method(CJPayConfirmAdapter.TYPE_MORE, "1"), unsigned)));

        assertEquals(2, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(context);
        // Each kept row is bound and clicked. A row reports its tap only when payTypeCode is "1",
        // so the unsigned balance entry is not reported.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            assertTrue(holder instanceof SingleTypeViewHolder);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.performClick();
        }
        assertEquals(Collections.singletonList(signed), tapped);
    }

    @Test
    public void counterPollsTheQrOrderAndClosesWhenPayTimeIsOver() throws Exception {
        // A one-second pay time makes the countdown end within the test's wait.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJPayCounterActivity.class)
                .putExtra(CJPayCounterActivity.EXTRA_PAY_SECONDS, 1L);
        ActivityController<CJPayCounterActivity> counter = Robolectric.buildActivity(CJPayCounterActivity.class, intent).setup();
        CJPayCounterActivity activity = counter.get();
        TextView title = activity.findViewById(R.id.cj_pay_middle_title);
        assertEquals(activity.getString(R.string.cj_pay_payment), title.getText().toString());

        Map<String, String> poll = nextCall();
        assertNotNull("the QR page polled the cashier gateway", poll);
        // The QR page polls with trade_create, and no trade is reported paid, so polling goes on
        // until time runs out.
        assertEquals("tp.cashdesk.trade_create", poll.get("method"));

        CommonDialog dialog = awaitDialog();
        assertNotNull("the unpaid order's pay time ran out", dialog);
        TextView dialogTitle = dialog.contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
        assertEquals(activity.getString(R.string.cj_pay_time_countdown_finish_dialog_title), dialogTitle.getText().toString());
        // When the countdown ends, the poll task's thread is cleared along with it.
        assertNull("polling stops with the countdown", activity.qrCodeFragment.wrapper.pollTask.thread);
        // Confirming the time-out dialog finishes the counter.
        dialog.contentView.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view).performClick();
        assertTrue(activity.isFinishing());
        counter.pause().stop().destroy();
    }

    /** Turning the phone rebuilds the counter with one QR pay page, not a new one over the restored one. */
    @Test
    public void turnedCounterShowsOneQrPage() {
        ActivityController<CJPayCounterActivity> counter = Robolectric.buildActivity(CJPayCounterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CJPayCounterActivity.class)).setup();
        // recreate() rebuilds the activity from its saved state, as rotating the phone does.
        counter.recreate();
        int pages = 0;
        for (androidx.fragment.app.Fragment page : counter.get().getSupportFragmentManager().getFragments()) {
            pages += page instanceof CJPayQrCodeFragment ? 1 : 0;
        }
        assertEquals(1, pages);
        counter.pause().stop().destroy();
    }

    @Test
    public void unsignedPayRequestAnswersThePageWithErrorAndNothingIsPaid() throws Exception {
        List<BridgeResult> answers = new ArrayList<>();
        IBridgeContext page = new IBridgeContext() {
            @Override public void callback(BridgeResult result) { answers.add(result); }
            @Override public Activity getActivity() { return null; }
            @Override public WebView getWebView() { return null; }
        };
        AppConfig request = new AppConfig();
        request.setContext(RuntimeEnvironment.getApplication());
        // The order has no sign field. The handler answers with code 112 and does not keep the
        // request as the current params.
        CashierManager.getInstance().getHandler().dispatch("{\"merchant_id\":\"m-1\",\"trade_no\":\"t-1\"}",
                20, null, null, null, "demo", request, new BridgeCallbackWrapper(page));

        assertEquals(1, answers.size());
        assertEquals(112, answers.get(0).getData().getInt("code"));
        // No params are stored, so nothing goes on to be paid.
        assertNull(CashierManager.getInstance().getConfig().getParams());
    }

    /** A cashier page's ttcjpay.ttpay call with the order's fields, through the page's bridge. */
    private List<BridgeResult> payFromPage(CJPayH5Activity page, String sdkInfo) {
        List<BridgeResult> answers = new ArrayList<>();
        JSONObject params = new JSONObject();
        try {
            // service 20 selects the pay flow that the ttcjpay.ttpay call runs.
            params.put("sdk_info", sdkInfo).put("service", 20);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // call() returns true when the page's bridge has a handler for the method.
        assertTrue(JsBridgeManager.INSTANCE.call(page.webView, "ttcjpay.ttpay", params, r -> {
            answers.add(r);
            return kotlin.Unit.INSTANCE;
        }));
        return answers;
    }

    private CJPayH5Activity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJPayH5Activity.class)
                .putExtra(CJPayH5Activity.EXTRA_LINK, "about:blank")
                .putExtra("extra_json", "{\"merchant_id\":\"m-1\"}");
        return Robolectric.buildActivity(CJPayH5Activity.class, intent).setup().get();
    }

    @Test
    public void signedTtpayCallFromCashierPageOpensTheCounter() throws Exception {
        CJPayH5Activity page = openPage();
        // The merchant id comes from the page's launch extra_json.
        assertEquals("m-1", page.getMerchantId());
        List<BridgeResult> answers = payFromPage(page, "{\"merchant_id\":\"m-1\",\"trade_no\":\"t-1\",\"sign\":\"s-1\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("the integrated counter was started", started);
        assertEquals(CJPayCounterActivity.class.getName(), started.getComponent().getClassName());
        // The counter replies later, so the page has no result yet.
        assertTrue("no result before the counter answers", answers.isEmpty());
    }

    @Test
    public void unsignedTtpayCallIsAnswered112AndOpensNothing() throws Exception {
        CJPayH5Activity page = openPage();
        List<BridgeResult> answers = payFromPage(page, "{\"merchant_id\":\"m-1\",\"trade_no\":\"t-1\"}");

        // Without a sign, no activity is started.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(1, answers.size());
        // The bridge call itself succeeds; the refusal is the inner code 112 in the data.
        assertEquals(BridgeResult.CODE_SUCCESS, answers.get(0).getCode());
        assertEquals(112, answers.get(0).getData().getInt("code"));
    }

    /** The chosen pay type is kept (through its JSON copy) when a list field of it is null. */
    @Test
    public void payInfoWithoutSubTypesKeepsItsPayType() {
        PayTypeModel info = new PayTypeModel();
        // A null list field must not drop the pay type when the model is copied through JSON.
        info.subPayTypes = null;
        info.payType = "alipay";
        PayDataHolder.setPayInfo(info);
        assertEquals("alipay", PayDataHolder.payInfo.payType);
        // The holder is static, so it is cleared after the test so other tests start without a
        // stored pay info.
        PayDataHolder.payInfo = null;
    }
}
