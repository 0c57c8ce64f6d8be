/*
 * Builds small JSON argument objects and sends each as a named analytics event through
 * AnalyticsLogger. Each method fills its object, prints the stack trace of any JSONException, and
 * logs the event either way.
 */
package app.analytics2;

import app.bootstrap.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

  public static void reportLegalInfo(String info) {
    JSONObject args = new JSONObject();
    try {
      args.put("info_name", info);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    AnalyticsLogger.logEvent("check_legal_info", args);
  }

  /**
   * The first argument is the event name itself, and the second argument goes under the
   * "interaction_type" key.
   */
  public static void reportInteraction(String edit_nickname, String modify_nickname_show) {
    JSONObject args = new JSONObject();
    try {
      args.put("interaction_type", modify_nickname_show);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    AnalyticsLogger.logEvent(edit_nickname, args);
  }

  /**
   * The result and the failure reason travel together in one "edit_nickname_result" event.
   */
  public static void reportNicknameResult(String success, String param) {
    JSONObject args = new JSONObject();
    try {
      args.put("result", success);
      args.put("fail_reason", param);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    AnalyticsLogger.logEvent("edit_nickname_result", args);
  }
}
