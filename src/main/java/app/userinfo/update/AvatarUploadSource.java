/*
 * On each subscription, uploads the file at path through the account core API. It emits the
 * web_uri of the answer and completes, or signals an IOException carrying the service's error
 * message.
 */
package app.userinfo.update;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl;

import java.io.IOException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Uploads the picture file at the path and emits the address the account service keeps it under.
 */
public final class AvatarUploadSource implements ObservableOnSubscribe<String> {
    private final String path;

    public AvatarUploadSource(String path) {
        this.path = path;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) {
        // Each subscriber starts its own upload, so subscribing twice uploads twice.
        BDAccountCoreApiImpl.instance().uploadAvatar(path, new AbsApiCall<BaseApiResponse>() {
            @Override
            public void onResponse(BaseApiResponse response) {
                // A missing result object or a missing web_uri both give null, so an answer
                // flagged as a success but without an address still ends in an error.
                String uri = response.result == null ? null : response.result.optString("web_uri", null);
                if (response.success && uri != null) {
                    emitter.onNext(uri);
                    emitter.onComplete();
                } else {
                    emitter.onError(new IOException("avatar upload failed: " + response.errorMsg));
                }
            }
        });
    }
}
