package app.pay.sdk.integrated.counter.trade;

import app.network.callback3.HttpClient2;
import app.network.callback3.ResultCallback;
import app.pay.sdk.integrated.counter.utils.CashierUtils;
import cashier.request.CashierRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * The counter's trade requests: creates (or re-reads) the order of the running payment on the
 * cashier gateway.
 */
public class TradeModel extends CashierRequest {
    public void createOrder(Map<String, String> extra, ResultCallback callback) {
        JSONObject bizContent = new JSONObject(extra == null ? new java.util.HashMap<String, String>() : extra);
        addRequest(HttpClient2.post(CashierUtils.buildUrl(false, "/gateway-u"),
                CashierUtils.buildParams("tp.cashdesk.trade_create", bizContent.toString(), null),
                CashierUtils.buildHeaders(), callback));
    }
}
