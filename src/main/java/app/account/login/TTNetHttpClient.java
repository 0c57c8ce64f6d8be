/*
 * HTTP client for the verification library that passes GET and POST requests straight to TTNetUtil
 * and returns the raw response bytes.
 */
package app.account.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bdturing.net.HttpClient;
import com.bytedance.bdturing.ttnet.TTNetUtil;

import java.util.Map;

public class TTNetHttpClient implements HttpClient {

    /**
     * Version headers are added each time an instance is created, before any request is made
     * through it.
     */
    public TTNetHttpClient() {
        // 添加版本号请求头
        TTNetUtil.addVersionHeaders();
    }

    @NonNull
    @Override
    public byte[] get(@NonNull String url, @Nullable Map<String, String> params) {
        // 发get请求
        return TTNetUtil.executeGet(url, null, null, params);
    }

    @NonNull
    @Override
    public byte[] post(@NonNull String url, @Nullable Map<String, String> params, byte[] body) {
        // 发post请求
        return TTNetUtil.executePost(url, null, null, body, params);
    }
}
