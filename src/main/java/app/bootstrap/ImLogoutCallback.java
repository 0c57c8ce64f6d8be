/*
 * Logout callback, shared through a single instance. It tells the user service, removes the IM
 * data dispatcher's conversation and message callbacks, then logs out of IM.
 */
package app.bootstrap;

import app.im.dispatch.ImDataDispatcher;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.LogoutCallback;
import com.bytedance.picovr.apilayer.user.IPicoUserService;
import com.quasavex.assistant.im.service.IConversationService;
import com.quasavex.assistant.im.service.IImCoreService;
import com.quasavex.assistantphone.base.MyApplication;

public final class ImLogoutCallback implements LogoutCallback {
    public static final ImLogoutCallback instance = new ImLogoutCallback();

    @Override
    public final void onCallback(boolean success, String errorMessage) {
        // success and errorMessage are only logged; the teardown runs either way.
        Logger.d(MyApplication.TAG, "onLogout " + success + "," + errorMessage);

        IPicoUserService userService = ServiceManager.getService(IPicoUserService.class);
        userService.onLogout();

        IConversationService conversationService = ImDataDispatcher.conversationService;
        Logger.i("IMDataDispatchForRNPage", "stopListen");
        // The same two callbacks that LoginSuccessHandler registers are removed here, before
        // imLogout is called.
        ImDataDispatcher.conversationService.unregisterCallback(ImDataDispatcher.conversationCallback);
        ImDataDispatcher.messageService.unregisterCallback(ImDataDispatcher.messageCallback);

        IImCoreService imService = ServiceManager.getService(IImCoreService.class);
        imService.imLogout();
        Logger.i("IMServiceManager", "logout.");
    }
}
