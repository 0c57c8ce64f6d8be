/*
 * Base class for one running account flow, tying a config, its own controller and the listeners to
 * each other. The constructor registers the flow with InternalFlowManager, and startAction opens
 * the host activity with a flow type code and returns the controller. Lifecycle events reach two
 * groups of listeners: the single listener held by the config, through checkListener or the
 * subclass hooks, and any listeners added for this flow's class. onFinish ends the flow: it
 * notifies, clears its config and controller, then pops the flow.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.account.sdk.login.config.BaseConfig;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.XAccountHostActivity;
import com.bytedance.account.sdk.login.util.LogWrapper;

import org.json.JSONObject;

/**
 * 流程抽象，内部实现
 */
public abstract class AbsFlow<L extends FlowListener, C extends BaseConfig> {

    /**
     * Set to null by onFinish, after which checkListener and interceptRequestError do nothing.
     */
    public C mFlowConfig;

    /**
     * The controller is created before addFlow so the flow is fully set up when the manager
     * receives it.
     */
    public AbsFlow(C flowConfig) {
        mFlowConfig = flowConfig;
        mController = new AccountFlowController();
        InternalFlowManager.getManager().addFlow(this);
    }

    /**
     * Initialised in the constructor; becomes null after onFinish, so getController then returns
     * null.
     */
    private AccountFlowController mController;

    public AccountFlowController getController() {
        return mController;
    }

    public C getFlowConfig() {
        return mFlowConfig;
    }

    public interface CheckCallback<L> {
        void callback(L l);
    }

    /**
     * The cast to L is unchecked; any exception from getting, casting or calling the listener is
     * caught and dropped, so one bad listener does not stop the callers' later steps.
     */
    public void checkListener(CheckCallback<L> callback) {
        if (mFlowConfig != null) {
            try {
                L listener = (L) mFlowConfig.getFlowListener();
                if (listener != null && callback != null) {
                    callback.callback(listener);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 流程开始回调
     */
    public void onStart() {
        LogWrapper.debug(this.getClass().toString(), "onStart");
        // The config's own listener is told first, then every listener added for this runtime
        // class.
        checkListener(new CheckCallback<L>() {
            @Override
            public void callback(L listener) {
                listener.onFlowStart();
            }
        });
        // this.getClass() gives the concrete subclass, matching the class keys used by
        // XAccountFlowManager's add/remove methods.
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener listener) {
                listener.onFlowStart();
            }
        });
    }

    /**
     * 流程成功回调
     *
     * @param data 数据
     */
    public void onSuccess(Bundle data) {
        LogWrapper.debug(this.getClass().toString(), "onSuccess");
        checkListener(new CheckCallback<L>() {
            @Override
            public void callback(L listener) {
                listener.onFlowSuccess(data);
            }
        });
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener listener) {
                listener.onFlowSuccess(data);
            }
        });
    }

    /**
     * 流程结束回调
     *
     * @param resp 流程返回
     */
    public void onFinish(final FlowResp resp) {
        LogWrapper.debug(this.getClass().toString(), "onFinish");
        // Must run before mFlowConfig is cleared, because the subclass hooks reach the listener
        // through checkListener, which reads the config.
        onFlowFinish(resp);
        mFlowConfig = null;
        if (mController != null) {
            // Drops the registered page handler so later flowBack/flowFinish calls on this
            // controller do nothing.
            mController.unregister();
        }
        mController = null;
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener listener) {
                // Listener types differ in what they receive: CommonFlowListener gets no result,
                // while the other two get resp.success; only the first matching branch runs.
                if (listener instanceof CommonFlowListener) {
                    ((CommonFlowListener) listener).onFlowFinish();
                } else if (listener instanceof BindMobileFlowListener) {
                    ((BindMobileFlowListener) listener).onFlowFinish(resp.success);
                } else if (listener instanceof LoginFlowListener) {
                    ((LoginFlowListener) listener).onFlowFinish(resp.success);
                }
            }
        });
        // Popped last so all listeners are notified while the flow is still known to the manager.
        InternalFlowManager.getManager().popFlow(this);
    }

    /**
     * 流程错误回调
     *
     * @param resp 流程返回
     */
    public void onError(final FlowResp resp) {
        LogWrapper.debug(this.getClass().toString(), "onError");
        // The subclass tells the config's listener first, then the class listeners are called.
        onFlowFailed(resp);
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener listener) {
                // Only LoginFlowListener also receives the platform from the response.
                if (listener instanceof CommonFlowListener) {
                    ((CommonFlowListener) listener).onFlowFail(resp.code, resp.message);
                } else if (listener instanceof BindMobileFlowListener) {
                    ((BindMobileFlowListener) listener).onFlowFail(resp.code, resp.message);
                } else if (listener instanceof LoginFlowListener) {
                    ((LoginFlowListener) listener).onFlowFail(resp.platform, resp.code, resp.message);
                }
            }
        });
    }

    /**
     * 退出流程回调
     */
    public void onCancel() {
        LogWrapper.debug(this.getClass().toString(), "onCancel");
        checkListener(new CheckCallback<L>() {
            @Override
            public void callback(L listener) {
                listener.onFlowCancel();
            }
        });
        InternalFlowManager.getManager().traverseListener(this.getClass(), new InternalFlowManager.TraverseCallback() {
            @Override
            public void onTraverse(FlowListener listener) {
                listener.onFlowCancel();
            }
        });
    }

    /**
     * 流程失败
     */
    public abstract void onFlowFailed(final FlowResp resp);

    /**
     * 流程结束
     */
    public abstract void onFlowFinish(final FlowResp resp);

    /**
     * 拦截请求错误
     *
     * @return 是否拦截
     */
    public boolean interceptRequestError(int requestType, String platform, int errorCode, String errorMessage, JSONObject error, JSONObject params) {
        // Returns the interceptor's decision; with no config, as after finish, or with no
        // interceptor it returns false, meaning the error is not intercepted.
        if (mFlowConfig != null && mFlowConfig.getErrorInterceptor() != null) {
            return mFlowConfig.getErrorInterceptor().onError(new RequestInterceptParams(requestType, platform, errorCode, errorMessage, error, params));
        }
        return false;
    }

    /**
     * 开启流程
     *
     * @param context  context
     * @param flowType 流程类型
     * @param data     数据
     * @return 流程控制
     */
    public AccountFlowController startAction(Context context, FlowType flowType, Bundle data) {
        // FLAG_ACTIVITY_NEW_TASK is added because Android requires it when starting an activity
        // from a context that is not an Activity.
        Intent intent = new Intent(context, XAccountHostActivity.class);
        // The enum ordinal is sent, not the name; for example CHANGE_MOBILE is sent as 2.
        intent.putExtra("account_flow_type", flowType.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null) {
            // Extras from data are merged after the flow type, so a key "account_flow_type" in
            // data would overwrite it.
            intent.putExtras(data);
        }
        context.startActivity(intent);
        // The caller gets this flow's controller to ask the flow to go back or finish.
        return mController;
    }
}
