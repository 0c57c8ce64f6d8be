/*
 * Fits an RxJava flatMap: each avatar address becomes a one-entry map {avatar=address} inside a
 * new UserInfoUpdateSource. The update is sent only when the returned Observable is subscribed.
 */
package app.userinfo.update;

import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Turns an uploaded picture's address into the profile update that makes it the user's avatar.
 */
public final class AvatarResultMapper implements Function<String, ObservableSource<UpdateUserInfoResult>> {
    /**
     * It keeps no state, so one shared instance serves every stream.
     */
    public static final AvatarResultMapper INSTANCE = new AvatarResultMapper();

    private AvatarResultMapper() {
    }

    @Override
    public ObservableSource<UpdateUserInfoResult> apply(String avatarUri) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", avatarUri);
        return Observable.create(new UserInfoUpdateSource(params));
    }
}
