/*
 * Delivers a typed result, or an error as code and message.
 */
package app.network.callback3;

import org.json.JSONException;

public interface ResultCallback<T> {
    void onSuccess(T result) throws JSONException;
    void onError(String code, String message);
}
