/*
 * Adapts an upload response callback to a two-argument Kotlin callback. A failure reports FALSE
 * with an empty map. A string body is parsed as JSON and reported as TRUE with a map holding
 * status 200 and the parsed response. The raw-response overload only delegates to the base class.
 */
package app.media.helpers;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;

import app.network.callback.DefaultResponseCallback;
import app.util.media.MediaUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileUploadCallback extends DefaultResponseCallback {
    public final Function2<Boolean, Map<String, Object>, Unit> callback;

    @SuppressWarnings("unchecked")
    public FileUploadCallback(Function2<? super Boolean, ? super Map<String, Object>, Unit> callback) {
        super();
        // The double cast drops the wildcards and is unchecked, so the callback must accept a
        // Boolean and a Map.
        this.callback = (Function2<Boolean, Map<String, Object>, Unit>) (Function2) callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        super.onFailure(call, throwable);
        Logger.w("FileUploader", "uploadFile.onFailure: " + throwable.getMessage());
        callback.invoke(Boolean.FALSE, new LinkedHashMap<>());
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
        super.onResponse(call, ssResponse);
    }

    @Override
    public void onResponse(Call<String> call, String json) {
        try {
            super.onResponse(call, json);
            Map<String, Object> result = new LinkedHashMap<>();
            // The status is always the constant 200 here; it is not read from the response.
            result.put("status", 200);
            result.put("response", MediaUtils.toMap(new JSONObject(json)));
            Logger.d("FileUploader", "uploadFile.onResponse2: " + result);
            callback.invoke(Boolean.TRUE, result);
        } catch (Throwable thrown) {
            // A parse failure such as a JSONException leaves the callback uninvoked and propagates
            // unchecked to whoever called onResponse.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
