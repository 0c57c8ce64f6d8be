/*
 * Handles the login-block error code by passing the intercepted request to an externally
 * registered verify-login handler. A single shared instance keeps soft references to the
 * registered handlers. Only the most recently registered one is consulted, and only when the
 * caller supplies no callback. RequestErrorHandler registers this instance under
 * LOGIN_BLOCK_ERROR_CODE.
 */
package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 登录拦截处理
 */
public class LoginBlockErrorHandler implements IErrorHandler {

    public interface IVerifyLoginHandler {
        boolean loginByVerifyTicket(RequestInterceptParams params, String scene, Map<String, String> customHeader);
    }

    /**
     * Error code that RequestErrorHandler maps to this handler.
     */
    public static final int LOGIN_BLOCK_ERROR_CODE = 4009;
    private static final String SCENE = "biz_block_relogin";
    private static final LoginBlockErrorHandler instance = new LoginBlockErrorHandler();

    /**
     * Soft references let registered handlers be collected; a cleared reference is treated as
     * having no handler.
     */
    private final List<SoftReference<IVerifyLoginHandler>> handlers = new ArrayList<>();

    private LoginBlockErrorHandler() {

    }

    public static LoginBlockErrorHandler getInstance() {
        return instance;
    }

    @Override
    public boolean handle(RequestInterceptParams params, Map<String, String> customHeader, HandlerCallback callback) {
        if (params == null) {
            return false;
        }
        // 无回调时交给最后注册的处理器
        if (callback == null && handlers.size() > 0) {
            IVerifyLoginHandler handler;
            // Only the last entry is tried: if its referent has been cleared, the method returns
            // false without falling back to earlier registrations.
            SoftReference<IVerifyLoginHandler> reference = handlers.get(handlers.size() - 1);
            if (reference != null && (handler = reference.get()) != null) {
                return handler.loginByVerifyTicket(params, SCENE, customHeader);
            }
        }
        return false;
    }

    @Override
    public int priority() {
        return 100;
    }

    /**
     * Skips registration when the same instance, compared by identity, is already held, so
     * repeated calls add only one entry.
     */
    public void registerHandler(IVerifyLoginHandler handler) {
        if (handlers.size() > 0) {
            for (SoftReference ref : handlers) {
                if (ref != null && ref.get() == handler) {
                    return;
                }
            }
        }
        handlers.add(new SoftReference<>(handler));
    }

    public void unregisterHandler(IVerifyLoginHandler handler) {
        if (handlers.size() > 0) {
            Iterator<SoftReference<IVerifyLoginHandler>> iterator = handlers.iterator();
            while (iterator.hasNext()){
                SoftReference ref = iterator.next();
                if (ref != null && ref.get() == handler) {
                    iterator.remove();
                }
            }
        }
    }

}
