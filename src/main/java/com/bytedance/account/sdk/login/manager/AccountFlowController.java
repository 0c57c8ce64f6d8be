/*
 * Passes requests to go back or finish on to whichever single handler is registered, and does
 * nothing when none is. Each flow creates its own controller, and startAction hands it to the
 * caller.
 */
package com.bytedance.account.sdk.login.manager;

/**
 * 对账号流程进行控制
 */
public class AccountFlowController {

    //控制账号流程的接口，由流程页面实现
    public interface ControlHandler {
        void flowFinish();

        void flowBack();
    }

    private ControlHandler mHandler;

    /**
     * 控制流程后退
     */
    public void flowBack() {
        if (mHandler != null) {
            mHandler.flowBack();
        }
    }

    /**
     * 控制流程结束
     */
    public void flowFinish() {
        if (mHandler != null) {
            mHandler.flowFinish();
        }
    }

    //注册流程的handler供Controller调用
    public void register(ControlHandler handler) {
        // Replaces any earlier handler, since only one is held at a time.
        mHandler = handler;
    }

    //取消注册
    public void unregister() {
        mHandler = null;
    }

    /**
     * Clears the handler only when it is the same instance, so a handler that was already replaced
     * cannot remove the newer one.
     */
    public void unregister(ControlHandler handler) {
        if (handler == mHandler)
            mHandler = null;
    }

}
