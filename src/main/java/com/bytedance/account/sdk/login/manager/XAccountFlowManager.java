/*
 * Public entry point for account flows, kept as one process-wide instance that delegates to
 * InternalFlowManager. Callers fetch flow objects by class, add or remove listeners keyed by flow
 * class, and reach the current flow controller. The static onFlow helpers forward lifecycle events
 * to an AbsFlow and do nothing when they are given a null flow. The overloads that take a Class
 * first look the flow up through the singleton's manager.
 */
package com.bytedance.account.sdk.login.manager;

import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.manager.flow.InternalFlowManager;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.flow.RegisterFlow;

import org.json.JSONObject;

/**
 * 账号流程管理
 */
public class XAccountFlowManager {

    private static XAccountFlowManager sFlowManager;

    /**
     * Lazily creates the single instance; the whole check runs inside a lock on the class, so
     * concurrent first calls still get one object.
     */
    public static XAccountFlowManager getInstance() {
        synchronized (XAccountFlowManager.class) {
            if (sFlowManager == null) {
                synchronized (XAccountFlowManager.class) {
                    if (sFlowManager == null) {
                        sFlowManager = new XAccountFlowManager();
                    }
                }
            }
            return sFlowManager;
        }
    }

    private XAccountFlowManager() {
    }

    /**
     * Fetched once when the singleton is built, and used by every flow, listener and controller
     * method below.
     */
    private final InternalFlowManager manager = InternalFlowManager.getManager();

    ///////////////////////////////////////////////
    //flows
    ///////////////////////////////////////////////

    public RegisterFlow registerFlow() {
        // Returns whatever the internal manager holds for this class; the static hooks tolerate a
        // null result.
        return manager.getFlow(RegisterFlow.class);
    }

    public LoginFlow loginFlow() {
        return manager.getFlow(LoginFlow.class);
    }

    public BindMobileFlow bindMobileFlow() {
        return manager.getFlow(BindMobileFlow.class);
    }

    public ChangeMobileFlow changeMobileFlow() {
        return manager.getFlow(ChangeMobileFlow.class);
    }

    public ChangePasswordFlow changePasswordFlow() {
        return manager.getFlow(ChangePasswordFlow.class);
    }


    ///////////////////////////////////////////////
    //flow listeners
    ///////////////////////////////////////////////

    public void addRegisterFlowListener(CommonFlowListener listener) {
        // Listeners are stored per flow class, and AbsFlow looks them up with its own runtime
        // class, so these must match the concrete flow classes.
        manager.addListener(RegisterFlow.class, listener);
    }

    public void removeRegisterFlowListener(CommonFlowListener listener) {
        manager.removeListener(RegisterFlow.class, listener);
    }

    public void addLoginFlowListener(LoginFlowListener listener) {
        manager.addListener(LoginFlow.class, listener);
    }

    public void removeLoginFlowListener(LoginFlowListener listener) {
        manager.removeListener(LoginFlow.class, listener);
    }

    public void addBindMobileFlowListener(BindMobileFlowListener listener) {
        manager.addListener(BindMobileFlow.class, listener);
    }

    public void removeBindMobileFlowListener(BindMobileFlowListener listener) {
        manager.removeListener(BindMobileFlow.class, listener);
    }

    public void addChangeMobileFlowListener(CommonFlowListener listener) {
        manager.addListener(ChangeMobileFlow.class, listener);
    }

    public void removeChangeMobileFlowListener(CommonFlowListener listener) {
        manager.removeListener(ChangeMobileFlow.class, listener);
    }

    public void addChangePasswordFlowListener(CommonFlowListener listener) {
        manager.addListener(ChangePasswordFlow.class, listener);
    }

    public void removeChangePasswordFlowListener(CommonFlowListener listener) {
        manager.removeListener(ChangePasswordFlow.class, listener);
    }

    ///////////////////////////////////////////////
    //flow control
    ///////////////////////////////////////////////

    public AccountFlowController getCurrentFlowController() {
        // Pure delegation; which controller counts as current is decided inside
        // InternalFlowManager.
        return manager.getCurrentFlowController();
    }

    ///////////////////////////////////////////////
    //control flow
    ///////////////////////////////////////////////

    public static <T extends AbsFlow<?, ?>> void onFlowStart(Class<T> flowType) {
        // These Class-based overloads resolve the flow through the singleton's manager and then
        // use the null-checked instance overloads below.
        onFlowStart(XAccountFlowManager.getInstance().manager.getFlow(flowType));
    }

    public static <T extends AbsFlow<?, ?>> void onFlowFinish(Class<T> flowType, FlowResp flowResponse) {
        onFlowFinish(XAccountFlowManager.getInstance().manager.getFlow(flowType), flowResponse);
    }

    public static <T extends AbsFlow<?, ?>> void onFlowCancel(Class<T> flowType) {
        onFlowCancel(XAccountFlowManager.getInstance().manager.getFlow(flowType));
    }

    /**
     * Overload without a platform; platform is passed on as null.
     */
    public static boolean onFlowInterceptRequestError(AbsFlow<?, ?> flow,
                                                      int requestType,
                                                      int errorCode,
                                                      String errorMessage,
                                                      JSONObject error,
                                                      JSONObject params) {
        // Delegates to the full overload with platform set to null.
        return onFlowInterceptRequestError(flow, requestType, null, errorCode, errorMessage, error, params);
    }

    public static boolean onFlowInterceptRequestError(AbsFlow<?, ?> flow,
                                                      int requestType,
                                                      String platform,
                                                      int errorCode,
                                                      String errorMessage,
                                                      JSONObject error,
                                                      JSONObject params) {
        // With no flow there is nothing to ask, so the error is reported as not intercepted.
        if (flow != null) {
            return flow.interceptRequestError(requestType, platform, errorCode, errorMessage, error, params);
        }
        return false;
    }

    public static void onFlowStart(AbsFlow<?, ?> flow) {
        if (flow != null) {
            flow.onStart();
        }
    }

    public static void onFlowSuccess(AbsFlow<?, ?> flow) {
        // Sends a null Bundle to the listeners' onFlowSuccess.
        onFlowSuccess(flow, null);
    }

    public static void onFlowSuccess(AbsFlow<?, ?> flow, Bundle data) {
        if (flow != null) {
            flow.onSuccess(data);
        }
    }

    /**
     * Finishing is terminal: the flow clears its config and controller and is popped from the
     * internal manager.
     */
    public static void onFlowFinish(AbsFlow<?, ?> flow, FlowResp flowResponse) {
        if (flow != null) {
            flow.onFinish(flowResponse);
        }
    }

    /**
     * Unlike finish, an error leaves the flow, its config and its controller in place.
     */
    public static void onFlowError(AbsFlow<?, ?> flow, FlowResp flowResponse) {
        if (flow != null) {
            flow.onError(flowResponse);
        }
    }

    public static void onFlowCancel(AbsFlow<?, ?> flow) {
        if (flow != null) {
            flow.onCancel();
        }
    }
}
