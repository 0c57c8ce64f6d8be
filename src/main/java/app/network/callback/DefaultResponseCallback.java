/*
 * A callback for string calls on the ByteDance retrofit client that unwraps the response body and
 * hands it to a String overload. That overload and onFailure are both empty hooks.
 */
package app.network.callback;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

/**
 * 处理默认解析
 *
 */
public class DefaultResponseCallback implements Callback<String> {
    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        // A null body is passed through as null.
        onResponse(call, response.body());
    }

    public void onResponse(Call<String> call, String body) {

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
