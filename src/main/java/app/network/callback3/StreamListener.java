package app.network.callback3;

import java.io.InputStream;

/**
 * StreamResponseCallback calls exactly one of these for each delivered response.
 */
public interface StreamListener {
    /**
     * 获得原始流
     *
     * @param inputStream 输入流
     */
    void onStream(InputStream inputStream);

    /**
     * 失败回调
     */
    void onEmpty();
}
