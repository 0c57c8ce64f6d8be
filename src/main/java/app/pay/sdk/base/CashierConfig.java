package app.pay.sdk.base;

import org.json.JSONObject;

/**
 * Settings of the cashier session that the host starts.
 */
public final class CashierConfig {
    public static final Companion Companion = new Companion();
    /**
     * The host's answer code for the current payment; 0 until one arrives.
     */
    public static int status = 0;
    /**
     * Extra values the host adds to the pages it opens.
     */
    public static JSONObject extraJson = new JSONObject();

    private CashierConfig() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The host's extra values with the given ones added; the given ones win.
         */
        public String getExtraJson(JSONObject extra) {
            JSONObject merged = new JSONObject();
            try {
                for (JSONObject source : new JSONObject[]{extraJson, extra}) {
                    if (source == null) {
                        continue;
                    }
                    java.util.Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        merged.put(key, source.opt(key));
                    }
                }
            } catch (Exception e) {
                // keys come from JSON objects, so put does not fail
            }
            return merged.toString();
        }
    }
}
