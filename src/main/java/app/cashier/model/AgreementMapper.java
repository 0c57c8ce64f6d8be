/*
 * Turns a JSON object string into a string-to-string map, or gives null when the string is empty.
 */
package app.cashier.model;

import android.text.TextUtils;

import app.pay.cashier.base.model.BaseModel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AgreementMapper implements BaseModel {
  public final Map<String, String> toMap() throws JSONException {
    String json = "";
    // Each key's value is copied as its optString text, nested objects included, and LinkedHashMap
    // keeps the order keys() yields. Text that is not a JSON object throws JSONException.
    if (!TextUtils.isEmpty(json)) {
      JSONObject jsonObject = new JSONObject(json);
      Iterator<String> keys = jsonObject.keys();
      Map<String, String> linkedHashMap = new LinkedHashMap<>();
      while (keys.hasNext()) {
        String key = keys.next();
        String optString = jsonObject.optString(key);
        linkedHashMap.put(key, optString);
      }
      return linkedHashMap;
    }
    return null;
  }
}
