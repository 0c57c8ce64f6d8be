/*
 * Stand-in for the cashier gateway (POST /gateway-u, form fields method and biz_content): keeps the orders that
 * tp.cashdesk.trade_create makes and answers tp.cashdesk.query_trade_by_token from them. Nothing is ever paid:
 * every trade stays UNPAID.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CashierApi implements StandInHost.Api {
    /** The orders made, by token. */
    public final Map<String, JsonObject> trades = new LinkedHashMap<>();
    /** The gateway methods called, with their content, in order. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());

    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/gateway-u")) {
            return null;
        }
        Map<String, String> params = call.params();
        calls.add(params);
        JsonObject content = JsonParser.parseString(params.getOrDefault("biz_content", "{}")).getAsJsonObject();
        JsonObject response = new JsonObject();
        switch (params.getOrDefault("method", "")) {
            case "tp.cashdesk.trade_create": {
                String token = content.has("token") ? content.get("token").getAsString() : "tk-" + (trades.size() + 1);
                content.addProperty("token", token);
                content.addProperty("trade_status", "UNPAID");
                trades.put(token, content);
                response.addProperty("code", "CD0000");
                response.add("trade_info", content);
                break;
            }
            case "tp.cashdesk.query_trade_by_token": {
                JsonObject trade = trades.get(content.has("token") ? content.get("token").getAsString() : "");
                if (trade == null) {
                    response.addProperty("msg", "no such trade");
                } else {
                    response.addProperty("code", "CD0000");
                    response.add("trade_info", trade);
                }
                break;
            }
            default:
                return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }
}
