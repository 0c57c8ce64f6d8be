package app.network.okhttp;

import java.io.IOException;

import x.d0;
import x.f_2;

/** 默认内嵌的空 Callback（不做任何事） */
public class NoOpCallback implements f_2 {
    /**
     * ApiRequest uses this when no callback is set, so results are discarded.
     */
    @Override
    public void onFailure(x.e call, IOException e) {
    }
    @Override
    public void onResponse(x.e call, d0 response) throws IOException {
    }
}
