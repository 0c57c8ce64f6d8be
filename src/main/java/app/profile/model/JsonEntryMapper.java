/*
 * Maps each JSON key to a key/value Pair using optString, which gives an empty string for a
 * missing key and the text form of any other value, so {"n":1} yields ("n","1").
 */
package app.profile.model;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class JsonEntryMapper extends Lambda implements Function1 {
    public final JSONObject jsonObject;

    @Override
    public Object invoke(Object item) {
        String key = (String) item;
        return new Pair(key, this.jsonObject.optString(key));
    }

    public JsonEntryMapper(JSONObject jsonObject) {
        super(1);
        this.jsonObject = jsonObject;
    }
}
