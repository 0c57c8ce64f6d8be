package app.bootstrap;

import app.im.dispatch.ImDataDispatcher;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.picovr.apilayer.user.IPicoUserService;
import com.quasavex.assistant.im.service.IConversationService;
import com.quasavex.assistantphone.base.MyApplication;

/**
 * On login, gives the user service the new user id, then starts IM and its listeners.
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
        IServiceLogin loginService = this.loginService;

        Logger.d(MyApplication.TAG, "onLoginSuccess");

        IPicoUserService userService = ServiceManager.getService(IPicoUserService.class);
        // The user id is read when the callback fires, not when the handler is built.
        userService.onLogin(loginService.getUserId());

        // IM is started before the dispatcher callbacks are registered.
        app.initIm();
        IConversationService conversationService = ImDataDispatcher.conversationService;
        Logger.i("IMDataDispatchForRNPage", "startListen");
        // ImLogoutCallback unregisters these same two callbacks. Keep both places in step.
        ImDataDispatcher.conversationService.registerCallback(ImDataDispatcher.conversationCallback);
        ImDataDispatcher.messageService.registerCallback(ImDataDispatcher.messageCallback);
    }
}
