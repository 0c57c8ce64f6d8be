/*
 * Turns a service description JSON object into public fields, keeping the raw `host` array,
 * `data_fields` object and `data_json_str` array next to flat string lists built from them. Only
 * `fromJson` fills anything; on a null argument it returns an instance whose three lists are empty
 * and whose other fields are null. The `data` string is also parsed as a JSON object, and if that
 * fails the error is printed and `dataJson` stays null.
 */
package app.hybrid.config2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConfig {
    public String api;
    public String data;
    public String dataType;
    public JSONArray dataJsonArray;
    public JSONObject dataJson;
    public JSONArray hosts;
    public JSONObject dataFields;
    public String path;
    public ArrayList<String> dataJsonStrings = new ArrayList<>();
    public ArrayList<Field2> fields = new ArrayList<>();
    public ArrayList<String> hostList = new ArrayList<>();

    public ServiceConfig() {
    }

    public static ServiceConfig fromJson(JSONObject serviceJson) {
        ServiceConfig config = new ServiceConfig();
        if (serviceJson != null) {
            config.hosts = serviceJson.optJSONArray("host");
            config.path = serviceJson.optString("path");
            config.api = serviceJson.optString("api");
            serviceJson.optString("method");
            config.dataType = serviceJson.optString("data_type");
            config.data = serviceJson.optString("data");
            config.dataJsonArray = serviceJson.optJSONArray("data_json_str");
            config.dataFields = serviceJson.optJSONObject("data_fields");

            // A missing or non-object `data_fields` leaves `fields` empty; each value is taken
            // through `optString`, so non-string values are stored in their string form.
            if (config.dataFields != null) {
                Iterator<String> keys = config.dataFields.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = config.dataFields.optString(key);
                    config.fields.add(new Field2(key, value));
                }
            }

            // The null check sits in the loop condition, so a missing array simply yields an empty
            // list rather than an exception.
            for (int i = 0; config.dataJsonArray != null && i < config.dataJsonArray.length(); i++) {
                config.dataJsonStrings.add(config.dataJsonArray.optString(i));
            }

            for (int i = 0; config.hosts != null && i < config.hosts.length(); i++) {
                config.hostList.add(config.hosts.optString(i));
            }

            // `optString` gives an empty string for a missing `data`, which `new JSONObject`
            // rejects, so this catch also covers an absent key.
            try {
                config.dataJson = new JSONObject(config.data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * One key/value pair from `data_fields`, with both sides kept as strings.
     */
    public static class Field2 {
        public String key;
        public String value;

        public Field2(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
