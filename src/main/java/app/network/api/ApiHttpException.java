/*
 * Unchecked exception whose message is built from an unsuccessful response; for example, code 404
 * with reason Not Found gives HTTP 404 Not Found.
 */
package app.network.api;

import androidx.annotation.NonNull;

import com.bytedance.retrofit2.SsResponse;

public final class ApiHttpException extends RuntimeException {
    public static final Companion Companion = new Companion();

    public ApiHttpException(@NonNull SsResponse<?> resp) {
        super(
                "HTTP " + resp.code() + " " + resp.raw().getReason()
        );
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
