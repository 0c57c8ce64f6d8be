/*
 * Login listener that initialises IM through the application, then registers the IM data
 * dispatcher's conversation and message callbacks.
 */
package app.bootstrap;

import app.im.dispatch.ImDataDispatcher;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.quasavex.assistant.im.service.IConversationService;
import com.quasavex.assistantphone.base.MyApplication;

/**
 * On login, starts IM and its listeners; UserLoginHandler gives the user service the new user id.
 */
public final class LoginSuccessHandler implements LoginFlowListener {
    public final MyApplication app;
    public final IServiceLogin loginService;

    public LoginSuccessHandler(MyApplication app, IServiceLogin loginService) {
        this.app = app;
        this.loginService = loginService;
    }

    @Override
    public final void onLoginSuccess() {
        MyApplication app = this.app;

        Logger.d(MyApplication.TAG, "onLoginSuccess");

        // IM is initialised before the callbacks are registered; ImLogoutCallback removes the same
        // two callbacks on logout.
        app.initIm();
        IConversationService conversationService = ImDataDispatcher.conversationService;
        Logger.i("IMDataDispatchForRNPage", "startListen");
        ImDataDispatcher.conversationService.registerCallback(ImDataDispatcher.conversationCallback);
        ImDataDispatcher.messageService.registerCallback(ImDataDispatcher.messageCallback);
    }
}
