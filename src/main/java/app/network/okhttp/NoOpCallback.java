/*
 * Fallback callback that ignores failures and closes each response so its connection is released.
 */
package app.network.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** 默认内嵌的空 Callback（不做任何事） */
public class NoOpCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
