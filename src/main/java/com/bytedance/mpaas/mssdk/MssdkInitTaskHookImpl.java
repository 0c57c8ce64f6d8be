/*
 * Supplies the init hook for the MSConfig-based SDK. before builds the config builder from the app
 * id, a key chosen by test mode and a fixed number, and after leaves the builder as it is.
 * xtttoken returns the login service's token. The login service is looked up once at construction
 * and reused for every token request.
 */
package com.bytedance.mpaas.mssdk;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.mobsec.metasec.ov.MSConfig;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.ss.android.init.tasks.MssdkInitTaskHook;

import app.bootstrap.TestModeManager;

@StabilityInferred(parameters = 0)
public final class MssdkInitTaskHookImpl implements MssdkInitTaskHook {
    public static final int $stable = 8;
    private final IServiceLogin userSerbice;

    public MssdkInitTaskHookImpl() {
        // Looked up only once; the final field keeps whatever instance, or null, this call
        // returns.
        Object service = ServiceManager.getService(IServiceLogin.class);
        this.userSerbice = (IServiceLogin) service;
    }

    @Override
    public MSConfig.Builder before() {
        // The SDK key depends on the environment the app runs in
        String key;
        // BOE test mode gets one key and every other run gets the other; the choice is made again
        // on each call to before.
        if (TestModeManager.isBoeMode()) {
            key = "HLuoxRYDt+goRd0aIU5s4jI+s9wABPt4IMbycOIsXgJopYIhR0lxQzlcKJ5eB4fMKLgWbPRo1q2V/y5nTWNfu8MGQZR/liHeFSLSHA6KfCGpiupilXnUrjve7eDYTR3/1e+E598PPzf97ucuLqDdAJ+2wvUDH35FYL2vPkq1Ow7gf/tLYd13REYSIYj8MNPbxc80LX4zleI26gecqX54FeXAL9pJx9s5DrR0OaKJ+AVrL2oPmt1SL044727WsZxXWDfmpvoA22FXKRWsv6uOZwzWTTzoslMfjI+wLS8qs1PLxakjsaBuGkQx4teBy/Wo98I8yA==";
        } else {
            key = "yTEHS7D4IH488/vVmsPirv0MEebu2Er6XmBauwX6d90YpzHy+rCGaMFgg2K3KtRxzbHt5LKhkTYozmagxu0B3DnNxLCOdHKK/9T3C0GLAlX99Jp9/ogGHSPz9MSSc/6gwR5IGWnhoM8xp7EioZyIHhNm0we2ZqhzGu/A68H71FQApGUmfvpMYQoKAophMeNjUU9yBzXWwSXU5ibKANoeu4fN6bFgQbFEV/Q6NRmkCJIPuff4pn5WyHKekm5zJ+cfV5ghvuhjXX3ZOf86GmNMlNDdle6sk1e29NI6RwwJYDRx7EIOmDiA1YAkW8oaPP0Q4VjIyw==";
        }
        // The aid, the chosen key and the constant 5 go straight into the builder, and after adds
        // nothing further to it.
        return new MSConfig.Builder(AppInfo.getInstatnce().getAid(), key, 5);
    }

    public final IServiceLogin getUserSerbice() {
        return this.userSerbice;
    }

    @Override
    public void after(MSConfig.Builder builder) {
    }

    @Override
    public String xtttoken() {
        // Reads the token from the stored login service on each call rather than keeping a copy
        // here.
        return this.userSerbice.getToken();
    }
}
