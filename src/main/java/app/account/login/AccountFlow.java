package app.account.login;

import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;

import app.account.AccountState;
import app.login.event.LoginEvent;
import app.account.state.AccountStateHolder;
import app.bootstrap.UserSession;
import app.storage.SpCacheStore;

/**
 * 登录流程处理
 */
public class AccountFlow {

    public static void onLoginSucceeded(final AccountFlow flow) {
        // 发出登录事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(0, "XAccountInit"));
        AccountState state = AccountStateHolder.state;
        String token = UserSession.getToken();
        // 保存 access_token
        SpCacheStore.getInstance("sp_data").putString("access_token", token);
        // loginNotified is set only when a listener exists. A call made before the listener is
        // attached therefore still notifies on a later call, and after that it notifies again only
        // once a sign-out (LogoutHandler) has cleared it. The listener is the one the main screen
        // set on the user session.
        UserSession.SessionListener listener = UserSession.SingletonHolder.instance.sessionListener;
        if (listener != null) {
            // 登录状态只通知一次
            if (!state.loginNotified) {
                listener.onLoginStateChanged(true);
            }
            state.loginNotified = true;
        }
    }

    public final void completeFlow(boolean success) {
        // Success or cancel is always reported on loginFlow, whichever flow is current. The
        // current controller, if any, is finished afterwards.
        XAccountFlowManager flowManager = XAccountFlowManager.getInstance();
        if (success) {
            flowManager.onFlowSuccess(flowManager.loginFlow());
        } else {
            flowManager.onFlowCancel(flowManager.loginFlow());
        }
        // 结束当前流程
        AccountFlowController currentFlowController = flowManager.getCurrentFlowController();
        if (currentFlowController != null) {
            currentFlowController.flowFinish();
        }
    }
}
